package com.syriria.property.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syriria.property.utils.SerializableCollectionsType;

import java.util.List;

/**
 * Rows are keyed by the string id, so creating a row whose id already exists fails.
 */
@DatabaseTable(tableName = "buildingBean")
public class BuildingBean {
    /**
     * belongingsId : 40289aee5c6c8518015c6c87e4ce0001
     * number : 7
     * name : 7栋
     * children : null
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(columnName = "belongingsId")
    public String belongingsId;
    @DatabaseField(columnName = "number")
    public String number;
    @DatabaseField(columnName = "name")
    public String name;
    /**
     * The unit whose house list stored the row; the buildings of a project leave it null.
     */
    @DatabaseField(columnName = "parentId")
    public String parentId;
    /**
     * Defaults to true for new rows and for rows that never set it.
     */
    @DatabaseField(columnName = "isSpread")
    public boolean isSpread = true;
    /**
     * Saved as one serialized value, so ChildrenBuildingBean and its nested lists must stay
     * Serializable.
     */
    @DatabaseField(persisterClass = SerializableCollectionsType.class)
    public List<ChildrenBuildingBean> childrenBuilding;
}

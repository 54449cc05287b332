/*
 * One row of the imGroup table, which stores chat groups; it is read and written through
 * IMGroupDao.
 */
package com.syriria.property.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "imGroup")
public class GroupDetailBean {
    /**
     * Primary key, so inserting a second row with the same id fails.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(columnName = "groupId")
    public String groupId;
    @DatabaseField(columnName = "name")
    public String name;
    /**
     * The member count is stored as text, unlike ChatGroupBean, which uses an int.
     */
    @DatabaseField(columnName = "allnum")
    public String allnum;
    @DatabaseField(columnName = "avatar")
    public String avatar;
    @DatabaseField(columnName = "description")
    public String description;
    @DatabaseField(columnName = "type")
    public String type;
    /**
     * Used by IMGroupDao.queryByParentId to group rows under one owner value.
     */
    @DatabaseField(columnName = "parentId")
    public String parentId;
    @DatabaseField(columnName = "notice")
    public String notice;
}

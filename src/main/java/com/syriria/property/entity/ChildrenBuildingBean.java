/*
 * One node of a building tree; it is Serializable so that a whole list of nodes can be stored in a
 * single BuildingBean column.
 */
package com.syriria.property.entity;

import java.io.Serializable;
import java.util.List;

public class ChildrenBuildingBean implements Serializable{
    /**
     * belongingsId : 40289aee5c648070015c64df9f7b0050
     * number : 1
     * name :
     * children :
     */
    public String id;
    public String belongingsId;
    public String name;
    public List<ChildrenBuildingBean> children;
    /**
     * Starts true, so a newly created node shows as expanded.
     */
    public boolean isSpread = true;
}

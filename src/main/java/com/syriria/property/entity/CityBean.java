package com.syriria.property.entity;

/**
 * Only id and name are kept; the other sample keys have no field.
 */
public class CityBean {

    /**
     * id : 421000
     * name : 荆州市
     * parentId : 420000
     * areaLevel : 2
     * latitudeLongitude : 30.3300491857|112.2412490845
     * abbReviation : JZ
     * order : 0
     */

    public String id;
    public String name;


}

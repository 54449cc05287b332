package com.syriria.property.entity;

/**
 * Project reference: id, display name and address, all strings that may be blank.
 */
public class ProjectBean {

    /**
     * name :
     * id : 5dba41c2b0584df3bcce6b8c2eeddf04
     * address : 地址2
     */

    public String id;
    public String name;
    public String address;
}

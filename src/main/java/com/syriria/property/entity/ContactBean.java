package com.syriria.property.entity;

/**
 * Every field is a string; in the sample, name and phone are blank.
 */
public class ContactBean {

    /**
     * groupName : 关系
     * id : 40288109521a8aae01521ae933f10096
     * name :
     * phone :
     */

    public String groupName;
    public String id;
    public String name;
    public String phone;
}

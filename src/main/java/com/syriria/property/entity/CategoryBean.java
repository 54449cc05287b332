/*
 * Holds one contact category: its id, display order, name, parent category id and the contacts
 * listed under it.
 */
package com.syriria.property.entity;

import java.util.List;

public class CategoryBean {

    /**
     * id : 402881e5687e354701687e4e56b90265
     * order : 1
     * contactsList : [{"groupName":"关系","id":"40288109521a8aae01521ae948700098","name":"","phone":""}]
     * name : 测试有后代
     */
    public String id;
    public String order;
    public String name;
    public String contactCategoryId;

    public List<UserBean> contactsList;


}

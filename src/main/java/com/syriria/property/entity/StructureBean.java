/*
 * Holds one organization node from the server, with its parent link, tree path and member users.
 */
package com.syriria.property.entity;

import java.util.ArrayList;

/**
 * 组织架构
 */

public class StructureBean {

    public String id;
    public String name;
    public String parentId;
    public String treePath;
    public String companyId;
    public String managerPhone;
    public String identify;
    public ArrayList<UserBean> memberList;//成员
}

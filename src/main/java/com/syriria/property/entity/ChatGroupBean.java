package com.syriria.property.entity;

/**
 * Times are kept as strings, though the sample holds millisecond timestamps. allnum and maxusers
 * default to 0.
 */
public class ChatGroupBean {

    /**
     * createTime : 1501249779000
     * projectId : null
     * type : group
     * allnum : 1
     * maxusers : 50
     * name :
     * ownerId : null
     * updateTime : 1501249788000
     * avatar :
     * refId : 402881555d87dd2b015d8863df430000
     * groupId : 1501249776799
     * description :
     * id : ff8080815d8890a1015d88bca4ef0001
     */
    public String id;
    public String avatar;
    public String groupId;
    public String description;
    public String type;
    public String projectId;
    public String name;
    public String ownerId;
    public String createTime;
    public String updateTime;
    public int allnum;
    public int maxusers;
    public String refId;
    public String notice;
}

package com.syriria.property.entity;

/**
 * order is kept as a string, though the sample sends a number; the list key has no field.
 */
public class MeterTypeBean {
    /**"id": "8a81818d5d30bacb015d319d96470011",
     "createTime": "1502937359000",
     "updateTime": "1502937359000",
     "name": "电表",
     "remark": "电表分类",
     "order": 1,
     "type": "DL",
     "list": []*/
    public String id;
    public String createTime;
    public String updateTime;
    public String name;
    public String order;
    public String type;
    public String remark;

}

package com.syriria.property.entity;

/**
 * Fields are public and unchecked; any of them may be null except enabled.
 */
public class AboutBean {

    /**
     * enabled : true
     * key : phone   --- 字典key
     * val : --- value
     * type : tel -- phone字典value根据type来跳转(tel 或 mailto)
     * content : 消防咨询服务电话  --内容
     */

    public boolean enabled;
    public String key;
    public String val;
    public String type;
    public String content;
}

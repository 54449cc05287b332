/*
 * Holds app version data from getVersion, including download url, size and minimum code.
 */
package com.syriria.property.entity;

/**
 * 版本
 */

public class VersionBean {

    public String url;
    public double size;
    public String publishTime;
    public int code;
    public int minCode;
    public String name;
    public String remark;
    public int type;
}

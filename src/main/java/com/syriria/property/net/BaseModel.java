/*
 * Common response fields: success status, numeric code and message text.
 */
package com.syriria.property.net;

public class BaseModel {
    public boolean status;
    public int code;
    public String msg;
}

/*
 * Holds one merchant category: its id, name and creation date.
 */
package com.syriria.property.entity;

public class MerchantCategory {
    public String id;
    public String name;
    public String createDate;
}

/*
 * Holds one contact category: its id, name, order and company id.
 */
package com.syriria.property.entity;

public class ContactCategoryBean {


    /**
     * id : 402881e5687e354701687e4ba45e0218
     * name : 常购买的
     * order : 10
     * companyId : ff80808145997ca00145998ca3e50022
     */

    public String id;
    public String name;
    public String order;
    public String companyId;

    /**
     * Sets only the name; the other fields stay null.
     */
    public ContactCategoryBean(String name){
        this.name = name;
    }
}

/*
 * Simple named entry, with a shared HEADER instance that has an empty name and a factory that
 * builds a fixed list of five sample entries.
 */
package com.syriria.property.ui.contact;

import java.util.ArrayList;
import java.util.List;

public class Structure {

    /**
     * Single shared instance, so callers can compare against it by reference.
     */
    public static final Structure HEADER = new Structure("");

    public String name;

    public Structure(String name) {
        this.name = name;
    }

    /**
     * Returns a new list on each call; three of its entries share the same name.
     */
    public static List<Structure> createData() {
        List<Structure> datas = new ArrayList<>();
        datas.add(new Structure("组织构架"));
        datas.add(new Structure("我的部门"));
        datas.add(new Structure("我的群组"));
        datas.add(new Structure("我的群组"));
        datas.add(new Structure("我的群组"));
        return datas;
    }
}

/*
 * Shared string keys for meter types, carried in intents as the type extra.
 */
package com.syriria.property.ui.function.electric;

public class MeterType {

    public static String TOTAL = "total";//总表

    public static String COMMUNAL = "communal";//公摊表

    public static String ORDINARY = "ordinary";//栋表
}

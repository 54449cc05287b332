/*
 * Group category names; each constant's value equals its own name.
 */
package com.syriria.property.ui.im;

public class GroupType {
    public static String ORGANIZATION = "ORGANIZATION";
    public static String INTEREST = "INTEREST";
    public static String OWNER = "OWNER";
    public static String WORK = "WORK";


}

/* Stand-in for the EaseUI fork's GroupType (UI kit not served here): group type names, equal to the app's ui.im.GroupType. */
package com.hyphenate.easeui.utils;

public class GroupType {
    public static String ORGANIZATION = "ORGANIZATION";
    public static String INTEREST = "INTEREST";
    public static String OWNER = "OWNER";
    public static String WORK = "WORK";
}

/*
 * String keys that name app-wide messages and service switch commands. Senders and receivers must
 * use the same key.
 */
package com.syriria.property.entity;

public class MessageType {
    /**
     * These three are not final, so code anywhere can reassign them; the constants below cannot be
     * reassigned.
     */
    public static String FORWARD_MESSAGE = "forward_message";
    public static String REFRESH_MESSAGE = "refresh_message";
    public static String CONTACT_REFRESH = "contact_refresh";
    public static final String LOGOUT = "logout";
    public static final String LOGIN = "login";
    public static final String IM_LOGIN = "im_login";
    public static final String IMMessageComing = "message_coming";
    public static final String IM_GROUP_UPDATE = "im_group_update";
    public static final String PROFILE_REFRESH = "profile_refresh";
    public static final String PROJECT_CHANGED = "projcet_changed";
    public static final String ASSIST_CHANGED = "assist_changed";
    //服务开关
    public static final String START_KEEP_LIVE = "StartKeepLive";
    public static final String STOP_KEEP_LIVE = "StopKeepLive";
    public static final String START_TRACE = "StartTrace";
    public static final String DEPOSIT_CHANGED = "deposit_changed";
}

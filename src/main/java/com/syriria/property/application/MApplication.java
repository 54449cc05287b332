package com.syriria.property.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.syriria.property.entity.UserBean;
import com.syriria.property.utils.AppUtils;
import com.syriria.property.utils.SharePreHelper;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Holds the session of the signed-in user (token and user) and sets up the libraries the app uses.
 */
public class MApplication extends Application {

    private static MApplication instance;

    /**
     * Sent as the "token" header on every request while it is non-empty.
     */
    public String token;
    public UserBean mUserBean;
    /**
     * True while the message list is not on screen, so incoming IM messages raise a notification.
     */
    public boolean isNeedNotifyImMessage = true;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharePreHelper.getIns().initialize(this, "");
        ARouter.init(this);
        EaseUI.getInstance().init(this, new EMOptions());
        JPushInterface.init(this);
        // Xiaomi devices receive pushes through MiPush, all others through JPush.
        if (AppUtils.isXiaomi()) {
            MiPushClient.registerPush(this, "", "");
        }
    }

    /**
     * Clears the session, for example before the login screen is shown again.
     */
    public void reset() {
        token = null;
        mUserBean = null;
    }
}

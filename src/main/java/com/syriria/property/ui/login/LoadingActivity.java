/*
 * Launch screen that decides where the app starts. On first run it goes to GuideActivity. With a
 * saved token it fetches the profile and goes on to MainActivity, and in every other case it goes
 * to LoginActivity. startTime is taken in initData, and login waits out the rest of sleepTime, so
 * this screen stays up for at least that long on the token and login paths.
 */
package com.syriria.property.ui.login;

import android.text.TextUtils;

import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.base.BaseActivity;
import com.syriria.property.ui.im.IMPlatformUtils;
import com.syriria.property.utils.SharePreHelper;

public class LoadingActivity extends BaseActivity {
    /**
     * Minimum display time in milliseconds, measured from startTime.
     */
    long sleepTime = 2000;
    long startTime = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_loading_page;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // SharePreHelper is initialized before the token and the guide flag are read from it.
        SharePreHelper.getIns().initialize(this, "");
        String token = SharePreHelper.getIns().getTextData("_token");
        startTime = System.currentTimeMillis();
        boolean hasInstall = SharePreHelper.getIns().getBooleanData("_first_install");
        // The guide path leaves at once, without the minimum delay that login applies.
        if(!hasInstall){
            startActivity(GuideActivity.class);
            finish();
        }
        else if (!TextUtils.isEmpty(token)) {
            MApplication.getInstance().token = token;
            getUserInfo();
        } else {
            loginFailure();
        }
    }


    private void getUserInfo() {
        NetUtils<BaseObjectModel<UserBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().getUser(), new ResponseCallBack<BaseObjectModel<UserBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> baseObjectModel) {
                // Any non-zero code, null data or failed request leads to the login screen, and
                // the IM login runs only when both IM fields are present.
                if (baseObjectModel.code == 0 && baseObjectModel.getData() != null) {
                    UserBean userBean = baseObjectModel.getData();
                    if (userBean != null) {
                        MApplication.getInstance().mUserBean = userBean;
                        if (!TextUtils.isEmpty(userBean.imId) && !TextUtils.isEmpty(userBean.imPwd)) {
                            IMPlatformUtils.getInstance(getApplicationContext()).loginIM(userBean.imId, userBean.imPwd);
                        }
                        loginSuccess();
                    } else {
                        loginFailure();
                    }

                } else {
                    loginFailure();
                }
            }

            @Override
            public void onFailureCallback() {
                loginFailure();
            }
        });
    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        login(0);
    }

    /**
     * 登录失败
     */
    private void loginFailure() {
        login(1);
    }

    private void login(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, if the profile arrives after 700 ms, the thread sleeps the
                // remaining 1300 ms; at 2000 ms or later it goes on at once. If the sleep is
                // interrupted, the error is logged and navigation still happens.
                long costTime = System.currentTimeMillis() - startTime;
                if (sleepTime - costTime > 0) {
                    try {
                        Thread.sleep(sleepTime - costTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (type == 0) {
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    // Clearing both fields leaves no session from the rejected or missing token in
                    // MApplication.
                    MApplication.getInstance().token = null;
                    MApplication.getInstance().mUserBean = null;
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }).start();
    }
}

/*
 * Signs a user in with username and password and hands off to the main screen. The login button
 * first checks connectivity and non-empty fields, then sends the credentials as a JSON body. On
 * code 0 it stores the returned token and the username in SharePreHelper and the token in
 * MApplication, and a second request loads the full user profile. Only when that profile arrives
 * does it start the IM login, if IM credentials exist, open MainActivity and finish this screen.
 * Links lead to password reset and registration. Location, storage and camera permissions are
 * requested during view setup.
 */
package com.syriria.property.ui.login;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.tbruyelle.rxpermissions.RxPermissions;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.username_et)
    EditText usernameEt;
    @BindView(R.id.psd_et)
    EditText psdEt;
    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.login_getVerifyCode)
    TextView loginGetVerifyCode;
    @BindView(R.id.login_switch)
    CheckBox loginSwitch;
    /**
     * Connectivity seen by checkState on API 21 and later; it is overwritten at each check.
     */
    boolean isConnect;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        requestPermissions();
    }

    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        // subscribe() with no handler shows the prompt, but the result isn't used here, so login
        // goes ahead whether or not the permissions are granted.
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe();
    }

    @Override
    protected void initData() {
        SharePreHelper.getIns().initialize(this, "");
        String userName = SharePreHelper.getIns().getTextData("_name");
        String psw = SharePreHelper.getIns().getTextData("_psw");
        // Fields are prefilled from the last successful login; the password field is filled only
        // if a non-empty stored value remains.
        if (!TextUtils.isEmpty(userName)) {
            usernameEt.setText(userName);
        }
        if (!TextUtils.isEmpty(psw)) {
            psdEt.setText(psw);
        }
        // Puts the cursor after any prefilled name.
        usernameEt.setSelection(usernameEt.length());
    }

    @OnClick({R.id.forget_tv, R.id.register_tv, R.id.main_lt})
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_tv:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.register_tv:
                startActivity(RegisterActivity.class);
                break;
            case R.id.main_lt:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    @OnClick(R.id.login_btn)
    protected void loginClicked() {
        // Connectivity is checked before the fields, so with no network the empty-field messages
        // never appear.
        if (!checkState()) {
            showToast("没有网络连接，请检查网络是否连接");
            return;
        }
        String userName = usernameEt.getText().toString();
        String password = psdEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // put throws only for a null key or a non-finite number, which can't happen with these
        // string values, so the catch only logs.
        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as a JSON object with username and password keys and a UTF-8 JSON
        // content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        login(requestBody);

    }

    private void login(RequestBody requestBody) {
        NetUtils<BaseObjectModel<UserBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().login(requestBody), new ResponseCallBack<BaseObjectModel<UserBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    UserBean userBean = baseObjectModel.getData();
                    // The token saved here is what LoadingActivity and GuideActivity read to
                    // restore the session on a later launch, and the saved name prefills this
                    // screen.
                    SharePreHelper.getIns().setTextData("_token", userBean.token);
                    SharePreHelper.getIns().setTextData("_name", usernameEt.getText().toString());
                    // The password is not kept on the device; one kept by an earlier version is cleared.
                    SharePreHelper.getIns().setTextData("_psw", "");
                    MApplication.getInstance().token = userBean.token;
                    // The profile is fetched only after the token has been set in MApplication.
                    getUserInfo();
                } else {
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {
                // Any transport failure is reported as a wrong account or password message,
                // whatever the actual cause.
                showToast("请检查您的账号或密码是否正确");
            }
        });
    }

    @Override
    protected void handleMessage(String messageType) {

    }

    private void getUserInfo() {
        NetUtils<BaseObjectModel<UserBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().getUser(), new ResponseCallBack<BaseObjectModel<UserBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> baseObjectModel) {
                // Unlike the launch screens, a failure here keeps the user on this screen with a
                // toast instead of redirecting.
                if (baseObjectModel.code == 0) {
                    UserBean userBean = baseObjectModel.getData();
                    if (userBean != null) {
                        MApplication.getInstance().mUserBean = userBean;
                        if(!TextUtils.isEmpty(userBean.imId) && !TextUtils.isEmpty(userBean.imPwd)){
                            IMPlatformUtils.getInstance(LoginActivity.this).loginIM(userBean.imId, userBean.imPwd);
                        }
                        startActivity(MainActivity.class);
                        finish();
                    } else {
                        showToast("获取用户信息失败");
                    }

                } else {
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {
                showToast("获取用户信息失败");
            }
        });
    }
    /**
     * 判断网路是否连接
     */
    public boolean checkState() {
        // On API 21 and later it walks all networks and returns true at the first connected one.
        // If none is connected it returns false, from the last network checked. With no networks
        // at all, the loop never runs and the value left from the previous call is returned, which
        // is false on the first call. Older devices count only Wi-Fi or mobile.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获取系统的ConnectivityManager对象
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            //获取所有连接设备的网络信息
            android.net.Network[] networks = connMgr.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                if (networkInfo.isConnected()) {
                    isConnect = networkInfo.isConnected();
                    return result;
                }
                isConnect = networkInfo.isConnected();
            }
            return isConnect;
        } else {
            //获取系统的ConnectivityManager对象
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            //获取WIFI和移动网络的连接信息
            NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            Boolean isWifiConn = networkInfo.isConnected();
            // A device without a mobile radio has no mobile network info.
            NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either connected network is enough; result turns false only when neither is
            // connected.
            Boolean isMobileConn = mobileInfo != null && mobileInfo.isConnected();
            if (!isWifiConn && !isMobileConn) {
                result = false;
            }
            return result;
        }
    }
}

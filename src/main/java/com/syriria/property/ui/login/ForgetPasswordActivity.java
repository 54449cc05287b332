/*
 * Lets a user reset the password by phone in two steps: request a verification code for an
 * 11-character mobile number, then check the number, code and new password on the device and send
 * them to the server. All clicks reach one handler that dispatches on view id. Each network call
 * goes through NetUtils with a progress message, and the response's code field decides the
 * outcome: 0 is success, anything else shows the server's msg. The countdown view ties the two
 * steps together: it starts only after a code is sent and is reset on any failure.
 */
package com.syriria.property.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseActivity;
import com.syriria.property.widget.CountdownView;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_tv)
    CountdownView mCountdownView;
    @BindView(R.id.modifyPsd_psd)
    EditText modifyPsdPsd;
    @BindView(R.id.modifyPsd_psdAgain)
    EditText modifyPsdPsdAgain;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * One ButterKnife handler serves all four ids; tapping the root layout main_lt hides the soft
     * keyboard for that window.
     */
    @OnClick({R.id.back_iv, R.id.code_tv, R.id.commit_tv, R.id.main_lt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.code_tv:
                getCode();
                break;
            case R.id.commit_tv:
                commitData();
                break;
            case R.id.main_lt:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    private void getCode() {
        String mobile = mobileEt.getText().toString();
        // Only the length is checked, not the characters: a 10-character entry is rejected, while
        // any 11-character text passes.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().sendVerificationCode(mobile, "propertyForgetPassword"), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> objectModel) {
                // A code of 0 means the code was sent; starting the countdown only here keeps the
                // button usable when sending fails.
                if (objectModel.code == 0) {
                    mCountdownView.startCountdown();
                    showToast("验证码获取成功");
                } else {
                    showToast(objectModel.msg);
                    // Resetting on an error code as well as on network failure lets the user ask
                    // for a new code at once.
                    mCountdownView.reset();
                }
            }

            @Override
            public void onFailureCallback() {
                mCountdownView.reset();
            }
        });

    }

    private void commitData() {
        String mobile = mobileEt.getText().toString();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        String newPsd = modifyPsdPsd.getText().toString();
        if (TextUtils.isEmpty(newPsd)) {
            showToast("请输入新密码");
            return;
        }
        String repeatPsd = modifyPsdPsdAgain.getText().toString();
        // Checks run in this order, so an empty password is reported before a mismatch, and the 6
        // to 12 length rule applies only once both entries match. For example, "abc12" typed twice
        // passes this check and then fails on length 5.
        if (!TextUtils.equals(newPsd, repeatPsd)) {
            showToast("两次输入密码不一致");
            return;
        }
        // Only the length is enforced here; any characters within 6 to 12 pass, even though the
        // message names letters and digits.
        if (newPsd.length() < 6 || newPsd.length() > 12) {
            showToast("请输入6到12位字母、数字密码");
            return;
        }
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this, getString(R.string.tips_data_committing));
        netUtils.enqueue(NetworkRequest.getInstance().forgetPassword(mobile, code, newPsd), new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    showToast("密码重置成功");
                    // On success this screen closes and returns to the screen that opened it,
                    // usually the login page.
                    finish();
                } else {
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }


}

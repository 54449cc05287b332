/*
 * Checks the old password and the new password entered twice when commit is tapped, then sends a
 * reset request with the old and new values. A success response resets application state, opens
 * the login screen and closes this one. Any other response shows the server's message.
 */
package com.syriria.property.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.ui.login.LoginActivity;

public class ModifyPswActivity extends BaseTopbarActivity {

    @BindView(R.id.modifyPsd_psd)
    EditText modifyPsdPsd;
    @BindView(R.id.modifyPsd_psdAgain)
    EditText modifyPsdPsdAgain;
    @BindView(R.id.old_psd_et)
    EditText originalPsdEt;

    /**
     * Opens this screen from any Context with no extras, because the activity reads nothing from
     * its intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPswActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modifypsd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getToolbarTitle() {
        return "重置密码";
    }

    /**
     * The checks run in a fixed order and the first failure shows a toast and returns, so no
     * request is sent until every check passes.
     */
    @OnClick(R.id.commit_tv)
    protected void commitData() {
        String originalPsd = originalPsdEt.getText().toString();
        if (TextUtils.isEmpty(originalPsd)) {
            showToast("请输入原始密码");
            return;
        }

        String psd = modifyPsdPsd.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            showToast("请输入密码");
            return;
        }

        // The new password needs at least six characters: "12345" (length 5) is rejected and
        // "123456" passes.
        if (psd.length() < 6) {
            showToast("密码必须6位或以上");
            return;
        }

        String psdAgain = modifyPsdPsdAgain.getText().toString();
        // Compares the two entries by content, so an empty confirmation fails against any
        // non-empty password.
        if (!TextUtils.equals(psd, psdAgain)) {
            showToast("两次输入密码不一致");
            return;
        }
        // The NetUtils instance gets the committing tip string along with this activity.
        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this, getString(R.string.tips_data_committing));
        netUtils.enqueue(NetworkRequest.getInstance().resetPassword(originalPsd, psd), new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                // A code of 0 means success. Any other code falls through to the server-supplied
                // msg.
                if (baseObjectModel.code == 0) {
                    showToast("密码重置成功");
                    // Application state is reset before the login screen starts, and finish then
                    // takes this screen off the back stack so Back cannot return to it.
                    MApplication.getInstance().reset();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    ModifyPswActivity.this.showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

}

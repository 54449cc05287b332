/*
 * Settings screen that shows the installed version name and offers cache clearing, an update
 * check, an about page and logout. The update check compares the server's version code with the
 * installed one and shows an UpgradeDialog only for a newer build. Logout asks for confirmation
 * through a dialog whose checkbox starts checked. When it is checked, the saved token, name and
 * password are blanked. The IM platform is then logged out, "logout" is posted on RxBus and the
 * login screen opens.
 */
package com.syriria.property.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.dialog.UpgradeDialog;
import com.syriria.property.entity.VersionBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.ui.im.IMPlatformUtils;
import com.syriria.property.ui.login.LoginActivity;
import com.syriria.property.utils.ApkUtils;
import com.syriria.property.utils.GlideUtils;
import com.syriria.property.utils.RxBus;
import com.syriria.property.utils.SharePreHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SettingActivity extends BaseTopbarActivity {

    @BindView(R.id.version_tv)
    TextView mVersionTv;

    @Override
    protected String getToolbarTitle() {
        return "设置";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        String currentName = ApkUtils.getVersionName(this); //获得版本名
        mVersionTv.setText(currentName);
    }

    /**
     * One handler for the four bound rows. The default branch is never hit by these ids.
     */
    @OnClick({R.id.clear_tv, R.id.version_lv, R.id.about_tv, R.id.logout_tv})
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_tv:
                clearCache();
                break;
            default:
                break;
            case R.id.version_lv:
                checkVersion();
                break;
            case R.id.about_tv:
                startActivity(AboutActivity.class);
                break;
            case R.id.logout_tv:
                logout();
                break;
        }
    }

    private void clearCache() {
        // The toast follows the call directly, without waiting for any result from the cache
        // clear.
        GlideUtils.clearCache(this);
        showToast("清除缓存成功");
    }

    private void checkVersion() {
        NetUtils<BaseObjectModel<VersionBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getVersion(), new ResponseCallBack<BaseObjectModel<VersionBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<VersionBean> baseObjectModel) {
                // Code 0 with non-null data goes on to the version comparison, and code 0 with
                // null data does nothing. Other codes show the server message.
                if (baseObjectModel.code == 0) {
                    VersionBean versionBean = baseObjectModel.getData();
                    if (versionBean != null) {
                        showUpgradeDialog(versionBean);
                    }
                } else {
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void logout() {
        // The checkbox starts checked, so by default logout also wipes the stored account data.
        QMUIDialog.CheckBoxMessageDialogBuilder dialogBuilder = new QMUIDialog.CheckBoxMessageDialogBuilder(this);
        dialogBuilder.setTitle("退出后是否删除账号信息?")
                .setMessage("删除账号信息")
                .setChecked(true)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("退出", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The server logout is only enqueued and is not awaited. The local cleanup
                        // below runs at once, whatever the server answers.
                        logoutApp();
                        if (dialogBuilder.isChecked()) {
                            // The three stored values are overwritten with empty strings rather
                            // than removed.
                            SharePreHelper.getIns().setTextData("_token", "");
                            SharePreHelper.getIns().setTextData("_name", "");
                            SharePreHelper.getIns().setTextData("_psw", "");
                        }
                        IMPlatformUtils.getInstance(SettingActivity.this).logout();
                        // Posting "logout" lets RxBus subscribers react before the login screen
                        // opens.
                        RxBus.getInstance().post("logout");
                        startActivity(LoginActivity.class);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void logoutApp() {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().logout(), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                // Only a non-zero code shows the server's message. Success is silent, since the
                // screen has already moved on.
                if (baseObjectModel.code != 0) {
                    SettingActivity.this.showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void showUpgradeDialog(VersionBean versionBean) {
        int currentCode = ApkUtils.getVersionCode(this);
        // An equal code counts as current: server 12 with installed 12 shows the toast, while
        // server 13 opens the dialog.
        if (versionBean.code <= currentCode) {
            showToast("当前已是最新版本");
        } else {
            // The third argument is true when the installed code is at or below minCode. With
            // minCode 10, installed 10 gives true and installed 11 gives false.
            UpgradeDialog dialog = new UpgradeDialog(this, versionBean, currentCode <= versionBean.minCode);
            dialog.show();
        }
    }
}

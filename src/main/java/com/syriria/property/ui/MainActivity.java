/*
 * Hosts five bottom tabs as fragments in one container, switching by hide and show so each tab is
 * created once and then kept. initView clears restored fragments, wires the radio group and
 * selects home, asks for storage write permission, registers the IM message listener and profile
 * provider, and reports the push registration id. initData then checks for an app update. Activity
 * results and event strings from handleMessage are forwarded to whichever tab fragments exist.
 * Back needs two presses within two seconds to finish.
 */
package com.syriria.property.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.dialog.UpgradeDialog;
import com.syriria.property.entity.MessageType;
import com.syriria.property.entity.UserBean;
import com.syriria.property.entity.UserDao;
import com.syriria.property.entity.VersionBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseActivity;
import com.syriria.property.ui.fragment.ContactFragment;
import com.syriria.property.ui.fragment.ContactsFragment;
import com.syriria.property.ui.fragment.HomeFragment;
import com.syriria.property.ui.fragment.MessageFragment;
import com.syriria.property.ui.fragment.NearbyFragment;
import com.syriria.property.ui.fragment.ProfileFragment;
import com.syriria.property.ui.im.IMPlatformUtils;
import com.syriria.property.utils.ApkUtils;
import com.syriria.property.utils.AppUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{


    private ProfileFragment mProfileFragment;
    private HomeFragment mHomeFragment;
    private ContactFragment mContactFragment;
    private NearbyFragment mNearbyFragment;
    private MessageFragment mMessageFragment;
    private FragmentManager fragmentManager;
    @BindView(R.id.tab_rg)
    RadioGroup tabGroup;
    private ContactsFragment contactsFragment;
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    long exitTime;
    public static final int CODE_LOGIN = 1000;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // Tabs restored after a recreation are dropped: no field holds them, so they could not be
        // hidden.
        for (Fragment fragment : fragmentManager.getFragments()) {
            // commitNow applies each removal at once, before the tab check below adds fresh
            // fragments to the same container.
            fragmentManager.beginTransaction().remove(fragment).commitNow();
        }
        tabGroup.setOnCheckedChangeListener(this);
        // Checking home fires onCheckedChanged, which creates and shows HomeFragment; the listener
        // must be set first or no tab would appear.
        tabGroup.check(R.id.tab_home);
        //设置输入法模式
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; the rest of setup runs whether or not the user grants
            // it.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        IMPlatformUtils.getInstance(this).registerEMMessageListener();
        // The chat UI asks this provider for a nickname and avatar when it shows a user; every
        // lookup goes through getUserInfo.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        //绑定
        PushMessageClientInfo();
    }

    /**
     * Picks the push channel by device maker: Xiaomi devices send the MiPush id with mode XIAOMI,
     * all others the JPush id with mode JPUSH, and the pair is posted to the server.
     */
    private void PushMessageClientInfo() {
        String registerId = null;
        String deviceMode = null;
        if (AppUtils.isXiaomi()){
            deviceMode = "XIAOMI";
            registerId = MiPushClient.getRegId(this);
        }else {
            deviceMode = "JPUSH";
            registerId = JPushInterface.getRegistrationID(this);
        }
        NetUtils<BaseObjectModel<String>> mNetUtils = new NetUtils<BaseObjectModel<String>>(this, getString(R.string.tips_data_loading));
        mNetUtils.enqueue(NetworkRequest.getInstance().pushMessageClientInfo(registerId, deviceMode), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                // A nonzero code is treated as a server error and its message shown; success stays
                // silent.
                if (response.code != 0) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {
                showToast("请检查您的账号或密码是否正确");
            }
        });
    }

    /**
     * Builds the chat display entry for a username. The current user gets name and avatar from the
     * logged-in profile; anyone else is looked up among stored users whose parent id is the
     * current user's, matching id to username. Avatars are the stored path appended to IMAGE_URL.
     * With no match, or no logged-in user, the entry carries only the username.
     */
    private EaseUser getUserInfo(String username) {
        Log.i("tag","KKKKKKKK---------------------------->"+username);
        EaseUser easeUser=new EaseUser(username);
        if (TextUtils.equals(username,EMClient.getInstance().getCurrentUser())){
            easeUser.setNickname(MApplication.getInstance().mUserBean.name);
            easeUser.setAvatar(NetworkRequest.IMAGE_URL+MApplication.getInstance().mUserBean.avatar);
        }else {
            List<UserBean> users=new ArrayList<>();
            if (MApplication.getInstance().mUserBean!=null){
                users = new UserDao(this).queryByParentId(MApplication.getInstance().mUserBean.id);
                Collections.sort(users);
            }
            // The loop does not stop at the first match, so if ids repeat, the last matching entry
            // after sorting sets the name and avatar.
            for (int i=0;i<users.size();i++){
                if (TextUtils.equals(users.get(i).id,username)){
                    easeUser.setNickname(users.get(i).name);
                    easeUser.setAvatar(NetworkRequest.IMAGE_URL+users.get(i).avatar);
                }
            }
        }
        return easeUser;
    }

    @Override
    protected void initData() {
        checkVersion();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every tab fragment created so far receives every result, whichever one started the
        // request; tabs never opened are null and skipped.
        super.onActivityResult(requestCode, resultCode, data);
        // 分发至Fragment
        if (mHomeFragment != null) {
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mMessageFragment != null) {
            mMessageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mNearbyFragment!=null){
            mNearbyFragment.onActivityResult(requestCode,resultCode,data);
        }
        if (contactsFragment!=null){
            contactsFragment.onActivityResult(requestCode,resultCode,data);
        }
        if (mProfileFragment!=null){
            mProfileFragment.onActivityResult(requestCode,resultCode,data);
        }
    }



    /**
     * Index follows onCheckedChanged: 0 message, 1 nearby, 2 home, 3 contacts, 4 profile. All
     * existing tabs are hidden first, then the chosen one is added on first use or shown again, so
     * returning to a tab keeps its state. Any other index just hides everything.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mMessageFragment == null) {
                    mMessageFragment = new MessageFragment();
                    transaction.add(R.id.container_fragment, mMessageFragment);
                } else {
                    transaction.show(mMessageFragment);
                }
                break;
            case 1:
                if (mNearbyFragment == null) {
                    mNearbyFragment = new NearbyFragment();
                    transaction.add(R.id.container_fragment, mNearbyFragment);
                } else {
                    transaction.show(mNearbyFragment);
                }
                break;
            case 2:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.container_fragment, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case 3:
                if (contactsFragment == null) {
                    contactsFragment = new ContactsFragment();
                    transaction.add(R.id.container_fragment, contactsFragment);
                } else {
                    transaction.show(contactsFragment);
                }
                break;
            case 4:
                if (mProfileFragment == null) {
                    mProfileFragment = new ProfileFragment();
                    transaction.add(R.id.container_fragment, mProfileFragment);
                } else {
                    transaction.show(mProfileFragment);
                }
                break;

            default:
                break;

        }
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved, at the
        // cost that this change may not survive a recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments already created can be hidden; a null field means that tab was never opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mMessageFragment != null) {
            transaction.hide(mMessageFragment);
        }
        if (mNearbyFragment != null) {
            transaction.hide(mNearbyFragment);
        }
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }
        if (mProfileFragment != null) {
            transaction.hide(mProfileFragment);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.tab_message) {
            setTabSelection(0);
        } else if (id == R.id.tab_nearby) {
            setTabSelection(1);
        } else if (id == R.id.tab_home) {
            setTabSelection(2);
        } else if (id == R.id.tab_contact) {
            setTabSelection(3);
        } else if (id == R.id.tab_profile) {
            setTabSelection(4);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 with exitTime 0 shows the hint and records 10000; a press at
        // 11500 is within 2000 ms and finishes, while one at 12500 shows the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再次点击退出程序");
            exitTime = System.currentTimeMillis();
        } else {

            finish();
        }
    }
    @Override
    protected void handleMessage(String eventMessage) {
        super.handleMessage(eventMessage);

        if (TextUtils.equals(eventMessage, "logout")){
            finish();
        }else if (TextUtils.equals(eventMessage,"message_coming")){
            if (mMessageFragment!=null){
                mMessageFragment.refresh();
            }
        }else if (TextUtils.equals(eventMessage,"profile_refresh")){
            if (mProfileFragment!=null){
                mProfileFragment.refreshData();
            }
        }else if (TextUtils.equals(eventMessage, MessageType.CONTACT_REFRESH)){
            if (contactsFragment!=null){
                contactsFragment.refresh();
            }
        }else if (TextUtils.equals(eventMessage,MessageType.REFRESH_MESSAGE)){
            if (mHomeFragment!=null){
                mHomeFragment.refreshPoint();
            }
        }
    }


    /**
     * Fetches the latest version info; on success with data it goes to showUpgradeDialog, on an
     * error code the server message is shown, and a network failure is ignored.
     */
    private void checkVersion() {
        NetUtils<BaseObjectModel<VersionBean>> mNetUtils = new NetUtils<>(this,  getString(R.string.tips_data_loading));
        mNetUtils.enqueue(NetworkRequest.getInstance().getVersion(), new ResponseCallBack<BaseObjectModel<VersionBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<VersionBean> response) {
                if (response.code == 0) {
                    VersionBean versionBean = response.getData();
                    if (versionBean != null) {
                        showUpgradeDialog(versionBean);
                    }
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Compares server and installed version codes. An equal or lower server code shows an
     * up-to-date toast; a higher one opens the upgrade dialog, whose flag is true when the
     * installed code is at or below minCode. Example: installed 5, server code 7 and minCode 5
     * give true; minCode 4 gives false.
     */
    private void showUpgradeDialog(VersionBean versionBean) {

        int currentCode = ApkUtils.getVersionCode(this);
        if (versionBean.code <= currentCode) {
            showToast("当前已是最新版本");
        } else {
            UpgradeDialog ud = new UpgradeDialog(this, versionBean, currentCode <= versionBean.minCode);
            ud.show();
        }

    }




}

/*
 * Shows one chat contact's profile, fetched from the server by the user id and type passed in the
 * launching intent, and lets the viewer call or message that person. initData reads the two extras
 * and starts the request; on a code-0 reply the user is kept in userBean, and setData records the
 * contact locally through updateLite before filling the views. The call and message buttons do
 * nothing until userBean is loaded. Calling goes through a confirm dialog that first asks for the
 * call permission if it is missing.
 */
package com.syriria.property.ui.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.MessageType;
import com.syriria.property.entity.UserBean;
import com.syriria.property.entity.UserDao;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.RxBus;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IMPersonDetailActivity extends BaseTopbarActivity {
    /**
     * Stays null until a successful response arrives; every click handler checks it before use.
     */
    UserBean userBean;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    private String userId;
    private String type;
    /**
     * userId and type are the only extras initData reads, and both go straight into the getImUser
     * request.
     */
    public static void start(Context context, String userId, String type) {
        Intent starter = new Intent(context, IMPersonDetailActivity.class);
        starter.putExtra("userId",userId);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }


    @Override
    protected String getToolbarTitle() {
        return "个人信息";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_structure_detail;
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
        getData();
    }

    private void getData(){

        NetUtils<BaseObjectModel<UserBean>>  netUtils = new NetUtils<>(this,getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getImUser(userId,type), new ResponseCallBack<BaseObjectModel<UserBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> beans ) {
                // A null reply does nothing and a nonzero code shows the server message;
                // onFailureCallback is empty, so a failed request leaves the views unfilled.
                if(beans!=null){
                    if(beans.code == 0){
                        userBean = beans.getData();
                        setData();
                    } else{
                        showToast(beans.msg);
                    }
                }

            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    private void setData() {
        if(userBean!=null){
            // Runs before the views are filled; when it inserts a new contact it also changes
            // userBean.parentId and userBean.weight.
            updateLite();

            nameTv.setText(userBean.name);
            // The avatar URL is IMAGE_URL followed by the stored avatar path; a failed load shows
            // the default image.
            Glide.with(this)
                    .load(NetworkRequest.IMAGE_URL+userBean.avatar)
                    .error(R.mipmap.ic_default_img)
                    .into(mAvatarIv);
            // A null organization name is shown as a placeholder word instead.
            mDepartmentTv.setText(userBean.organizationName != null?userBean.organizationName:"无");
            mPhoneTv.setText(userBean.mobile);
        }
    }

    /**
     * Keeps a local contact row for each person viewed, skipping the signed-in user. An existing
     * row has its weight raised by 1 and its avatar copied from the fresh data, so a stored weight
     * of 3 becomes 4 on this visit; otherwise the fetched user is inserted under the current user
     * as parent, with weight one above the server value. Either way CONTACT_REFRESH is posted on
     * RxBus.
     */
    private void updateLite(){

        if(!TextUtils.equals(MApplication.getInstance().mUserBean.id, userBean.id)){

            // If several rows share the id, only the first is updated.
            List<UserBean> userBeanList = new UserDao(this).queryByUserId(userBean.id);
            if(userBeanList!=null && !userBeanList.isEmpty()){
                userBeanList.get(0).weight += 1;
                userBeanList.get(0).avatar = userBean.avatar; //同步头像
                new UserDao(this).update(userBeanList.get(0));
            }else{
                userBean.parentId = MApplication.getInstance().mUserBean.id;
                userBean.weight = userBean.weight + 1;
                new UserDao(this).insert(userBean);
            }

            RxBus.getInstance().post(MessageType.CONTACT_REFRESH);
        }
    }

    @OnClick(R.id.mobile_tv)
    protected void mobileClicked(){
        if(userBean != null){
            if(TextUtils.isEmpty(userBean.mobile)){
                showToast("未获取到电话");

            }
            else{
                showDialog();
            }
        }
    }
    QMUIDialog qmuiDialog;
    /**
     * A new dialog is built on each tap and kept in qmuiDialog so the button listeners can dismiss
     * it.
     */
    private void showDialog(){
        qmuiDialog = new QMUIDialog(this);
        View view = getLayoutInflater().inflate(R.layout.show_phone_dialog,null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qmuiDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission this tap only requests it, with request code 1, and
                // leaves the dialog open; no call is placed.
                if (ContextCompat.checkSelfPermission(IMPersonDetailActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(IMPersonDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);

                } else {
                    qmuiDialog.dismiss();
                    // ACTION_CALL places the call at once instead of opening the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userBean.mobile));
                    startActivity(intent);
                }
            }
        });
        qmuiDialog.setContentView(view);
        qmuiDialog.show();
    }

    @OnClick(R.id.msg_tv)
    protected void msgClicked(){
        // Passes the contact's type and the signed-in user's type together to the chat screen.
        if(userBean != null && !TextUtils.isEmpty(userBean.id)){
            IMChatActivity.startForUser(this, userBean.id, userBean.name,
                    NetworkRequest.IMAGE_URL+userBean.avatar,
                    userBean.type, MApplication.getInstance().mUserBean.type);

        }
    }

}

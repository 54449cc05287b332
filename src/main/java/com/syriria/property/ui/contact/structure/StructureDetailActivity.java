/*
 * Shows one member's profile, fetched by id, and offers calling or messaging that member. start
 * passes only memberId, which initData reads before getData requests the member. A successful
 * response stores userBean and calls setData, which first updates the local contact store through
 * updateLite and then fills the name, avatar, department and phone views. The call and message
 * handlers act only once userBean is set, so taps before the response do nothing. Each view of
 * another user's profile raises that contact's weight in UserDao and posts CONTACT_REFRESH on
 * RxBus.
 */
package com.syriria.property.ui.contact.structure;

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
import com.syriria.property.ui.im.IMChatActivity;
import com.syriria.property.utils.RxBus;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StructureDetailActivity extends BaseTopbarActivity {

    public static void start(Context context,String memberId) {
        Intent starter = new Intent(context, StructureDetailActivity.class);
        starter.putExtra("memberId",memberId);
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

    private String memberId;

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;

    @Override
    protected void initData() {
        memberId = getIntent().getStringExtra("memberId");
        getData();
    }

    private void getData(){
        NetUtils<BaseObjectModel<UserBean>> netUtils=new NetUtils<>(this,getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getMemberById(memberId), new ResponseCallBack<BaseObjectModel<UserBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<UserBean> beans) {
                // A null body is ignored with no message. Code 0 is success, and any other code
                // shows the server's message.
                if(beans!=null){
                    if(beans.code==0){
                        userBean =beans.getData();
                        setData();
                    }else {
                        showToast(beans.msg);
                    }

                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    UserBean userBean;
    private void setData(){
        if(userBean!=null){
            // Runs before the views are filled and reads userBean, so setData must only be called
            // after userBean is assigned.
            updateLite();
            nameTv.setText(userBean.name);
            Glide.with(this).load(NetworkRequest.IMAGE_URL+userBean.avatar).error(R.mipmap.ic_default_img).into(mAvatarIv);
            mDepartmentTv.setText(userBean.organizationName);
            mPhoneTv.setText(userBean.mobile);
        }
    }

    private void updateLite(){
        // Viewing your own profile leaves both the local store and the contact list untouched.
        if(!TextUtils.equals(MApplication.getInstance().mUserBean.id,userBean.id)){
            List<UserBean> userBeanList=new UserDao(this).queryByUserId(userBean.id);
            if(userBeanList!=null&&!userBeanList.isEmpty()){
                // For an existing contact, weight rises by one per view (3 becomes 4) and the
                // avatar is replaced by the server's. Only the first matching row is updated.
                userBeanList.get(0).weight=userBeanList.get(0).weight+1;
                userBeanList.get(0).avatar=userBean.avatar;
                new UserDao(this).update(userBeanList.get(0));
            }else {
                // For a new contact, the row is stored with the logged-in user's id as parentId,
                // and its weight is one above the server value.
                userBean.parentId=MApplication.getInstance().mUserBean.id;
                userBean.weight=userBean.weight+1;
                new UserDao(this).insert(userBean);
            }
            // Posted in both branches so that CONTACT_REFRESH listeners can reload the contacts.
            RxBus.getInstance().post(MessageType.CONTACT_REFRESH);
        }

    }

    @OnClick(R.id.mobile_tv)
    protected void mobileClicked(){
        if(userBean!=null){
            // A null or empty mobile number shows a toast instead of opening the dialog.
            if(TextUtils.isEmpty(userBean.mobile)){
                showToast("未获取到电话");
            }else {
                showDialog();
            }

        }
    }

    QMUIDialog qmuiDialog;

    private void showDialog() {
        // Kept in a field so the inner click listeners can dismiss this same dialog instance.
        qmuiDialog = new QMUIDialog(this);

        View view = getLayoutInflater().inflate(R.layout.show_phone_dialog, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qmuiDialog.dismiss();
            }
        });

        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE, the runtime permission is requested with request code 1 and
                // the dialog stays open, so confirm must be tapped again once the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(StructureDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(StructureDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    qmuiDialog.dismiss();
                    // ACTION_CALL places the call directly instead of opening the dialer, which is
                    // why CALL_PHONE is checked first.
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
        if(userBean!=null){
            // Without an id there is no chat target, so the tap is ignored.
            if(TextUtils.isEmpty(userBean.id)){
                return ;
            }
            // Passes both the member's type and the logged-in user's type to the chat screen, and
            // builds the avatar URL the same way setData does.
            IMChatActivity.startForUser(this,userBean.id,userBean.name,NetworkRequest.IMAGE_URL + userBean.avatar,userBean.type,MApplication.getInstance().mUserBean.type);
        }
    }

}

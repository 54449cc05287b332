/*
 * Shows the user profile from a UserBean passed in the start intent and lets the user edit
 * position, phone, address, sex and avatar. Each edit builds a fresh options map with the user id
 * and one changed field, and calls updateMember, which posts "profile_refresh" on RxBus when the
 * server returns code 0. A new avatar goes through a permission check, the image selector, Luban
 * compression and a multipart upload. The returned sourcePath is then saved through updateMember.
 * The text labels change locally as soon as a request is sent.
 */
package com.syriria.property.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.dialog.BaseBottomDialog;
import com.syriria.property.entity.ImageBean;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.RxBus;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ProfileActivity extends BaseTopbarActivity {

    @BindView(R.id.userInfo_avatar)
    CircleImageView avatarIv;

    @BindView(R.id.userInfo_name_tv)
    TextView mUserInfoNameTv;
    @BindView(R.id.duty_tv)
    TextView mDutyTv;

    @BindView(R.id.userInfo_phone_tv)
    TextView mUserInfoPhoneTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.empno_tv)
    TextView mEmpnoTv;

    /**
     * Loading tip shown while an image is compressed. Each showDialog replaces it with a new
     * instance.
     */
    private QMUITipDialog mDialog;
    /**
     * Distinct request codes. REQUEST_CODE_CHOOSE and DUTY_CODE are told apart in
     * onActivityResult, and the two permission codes go to requestPermissions.
     */
    private final int REQUEST_STORAGE_PERMISSION = 30001;
    private final int REQUEST_CAMERA_PERMISSION = 30003;
    private final int REQUEST_CODE_CHOOSE = 30002;
    private final int DUTY_CODE = 1001;

    String urlPath;

    BaseBottomDialog sexDialog;
    /**
     * Shared by every edit path. Each path replaces it just before calling updateMember, which
     * reads it when the request is built.
     */
    HashMap<String, Object> options;
    UserBean userBean;
    /**
     * Copied from userBean in setData. It stays null if no bean came with the intent.
     */
    String id;

    /**
     * The extra key "userBean" must match the key initData reads with getParcelableExtra.
     */
    public static void start(Context context, UserBean userBean) {
        Intent starter = new Intent(context, ProfileActivity.class);
        starter.putExtra("userBean", userBean);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initData() {
        userBean = getIntent().getParcelableExtra("userBean");
        setData();
    }

    @Override
    protected String getToolbarTitle() {
        return "个人资料";
    }

    private void setData() {
        // With no bean, every view keeps its layout default.
        if (userBean != null) {
            id = userBean.id;
            mUserInfoNameTv.setText(userBean.name);
            // The avatar field is appended to IMAGE_URL to form the full address. A failed load
            // shows the default image.
            String url = NetworkRequest.IMAGE_URL + userBean.avatar;
            Glide.with(this).load(url).error(R.mipmap.ic_default_img).into(avatarIv);
            mEmpnoTv.setText(userBean.sn);
            mDutyTv.setText(userBean.positionName);
            // "0" shows the male label; any other value, null included, shows the female label.
            // These match the codes sent from showSexDialog.
            if (TextUtils.equals(userBean.sex, "0")) {
                mSexTv.setText("男");
            } else {
                mSexTv.setText("女");
            }

            mUserInfoPhoneTv.setText(userBean.mobile);
            mAddressTv.setText(userBean.address);
        }
    }

    /**
     * One handler serves all eight bound views. The empno_lt case has no action.
     */
    @OnClick({R.id.userInfo_avatar, R.id.duty_lt, R.id.userInfo_phone_tv, R.id.address_lt, R.id.sex_lt, R.id.paypsw_lt, R.id.empno_lt, R.id.modify_psw_lt})
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.userInfo_avatar:
                checkStoragePermission();
                break;

            default:
                break;
            case R.id.duty_lt:
                Intent intent = new Intent();
                intent.setClass(this, DutyActivity.class);
                // The chosen position comes back in onActivityResult under DUTY_CODE.
                startActivityForResult(intent, DUTY_CODE);
                break;
            case R.id.userInfo_phone_tv:
                showEditMobileDialog();
                break;
            case R.id.address_lt:
                showAddressDialog();
                break;
            case R.id.sex_lt:
                showSexDialog();
                break;
            case R.id.paypsw_lt:
                startActivity(SettingPayPasswordActivity.class);
                break;
            case R.id.empno_lt:

                break;
            case R.id.modify_psw_lt:
                startActivity(ModifyPswActivity.class);
                break;
        }
    }

    /**
     * Last position picked on the duty screen.
     */
    private String positionName;
    private String positionId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or selection changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // The selector returns its paths under "select_result". Only the first is used,
                // since the picker is opened with count 1.
                List<String> mImagePaths = data.getStringArrayListExtra("select_result");
                compressImage(mImagePaths.get(0));
            } else if (requestCode == DUTY_CODE) {
                positionName = data.getStringExtra("positionName");
                positionId = data.getStringExtra("positionId");
                mDutyTv.setText(positionName);
                // A new map, so fields from an earlier edit are not sent again with the position
                // change.
                options = new HashMap<>();
                options.put("positionId", positionId);
                options.put("id", id);
                updateMember();
            }
        }
    }

    private void showEditMobileDialog() {
        // The builder is captured by the confirm listener so it can read the typed text.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("编辑").setPlaceholder("在此输入您的联系方式")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input keeps the dialog open and shows a toast instead of sending a
                        // request.
                        if (text != null && text.length() > 0) {
                            options = new HashMap<>();
                            options.put("mobile", text.toString());
                            options.put("id", id);
                            updateMember();
                            // The label updates right away, whatever the server later answers.
                            mUserInfoPhoneTv.setText(text.toString());
                            dialog.dismiss();
                            return;
                        }

                       showToast("请输入您的联系方式");
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    private void showAddressDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("编辑").setPlaceholder("在此输入您的住址")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {

                            // The address limit is 50 characters: 51 shows a toast and leaves the
                            // dialog open, and 50 is accepted.
                            if (text.length() > 50) {
                                showToast("住址过长");
                                return;
                            }

                            options = new HashMap<>();
                            options.put("address", text.toString());
                            options.put("id", id);
                            updateMember();
                            mAddressTv.setText(text.toString());
                            dialog.dismiss();
                            return;
                        }

                        showToast("请输入您的住址");
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    private void showSexDialog() {
        // Inflated without a parent because the view becomes the bottom dialog's content.
        View mPopView = getLayoutInflater().inflate(R.layout.profile_sex_bottom_layout, null);
        TextView mMaleTv = mPopView.findViewById(R.id.male_tv);
        mMaleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                options = new HashMap<>();
                // "0" is sent for male and "1" for female, the same codes setData reads.
                options.put("sex", "0");
                options.put("id", id);
                updateMember();
                mSexTv.setText("男");
                sexDialog.dismiss();
            }
        });
        TextView mFemaleTv = mPopView.findViewById(R.id.female_tv);
        mFemaleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                options = new HashMap<>();
                options.put("sex", "1");
                options.put("id", id);
                updateMember();
                mSexTv.setText("女");
                sexDialog.dismiss();
            }
        });
        // The click listeners read sexDialog when clicked, so they dismiss the dialog created here
        // even though it is assigned after they are set.
        sexDialog = new BaseBottomDialog(this);
        sexDialog.setContentView(mPopView);
        sexDialog.show();
    }

    private void checkStoragePermission() {
        // Storage permission is checked first, then camera. Each tap requests at most one missing
        // permission, and chooseFile is reached from here only when both are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            chooseFile();
        }
    }

    private void chooseFile() {
        // Opens the picker with camera capture and a limit of one image. The result arrives in
        // onActivityResult under REQUEST_CODE_CHOOSE.
        MultiImageSelector.create()
                .showCamera(true)
                .count(1)
                .single()
                .multi()
                .start(this, REQUEST_CODE_CHOOSE);
    }

    private void uploadImage(String path) {
        File file = new File(path);

        // The file goes in a form part named "file" and keeps its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        NetUtils<BaseListModel<ImageBean>> netUtils = new NetUtils<>(this, "文件上传中...");
        netUtils.enqueue(NetworkRequest.getInstance().uploadImages(NetworkRequest.UPLOAD_IMAGE_URL, "syriria", body),
                new ResponseCallBack<BaseListModel<ImageBean>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<ImageBean> objectModel) {
                        // Success is read from the status flag here, while the other requests
                        // check code. Only the first returned ImageBean is used.
                        if (objectModel.status) {
                            List<ImageBean> imageBeans = objectModel.getData();
                            if (imageBeans != null && imageBeans.size() > 0) {
                                ImageBean imageBean = imageBeans.get(0);
                                if (imageBean != null) {
                                    // The avatar is redrawn from the uploaded copy before the
                                    // profile update is sent.
                                    Glide.with(ProfileActivity.this).load(NetworkRequest.IMAGE_URL + imageBean.sourcePath).error(R.mipmap.ic_default_img).into(avatarIv);
                                    options = new HashMap<>();
                                    options.put("id", id);
                                    options.put("avatar", imageBean.sourcePath);
                                    updateMember();
                                }
                            }
                        } else {
                            showToast(objectModel.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
    }

    private void compressImage(String filePath) {
        // Compressed output goes to a folder on external storage, which is created first if it
        // does not exist.
        File foder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/XWJustice");
        if (!foder.exists()) {
            foder.mkdirs();
        }
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .setTargetDir(foder.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading dialog covers compression. Success and error both dismiss
                        // it, and only success goes on to upload.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        dissmissDialog();
                        uploadImage(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissDialog();
                    }
                }).launch();
    }

    /**
     * Cannot be cancelled by Back or by touching outside, so it closes only through
     * dissmissDialog.
     */
    private void showDialog() {
        mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.tips_image_compressing))
                .create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void dissmissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Sends whatever options currently holds. A null response or a non-zero code does nothing, and
     * code 0 posts "profile_refresh" so subscribers can reload.
     */
    private void updateMember() {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().updateMember(options), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                if(baseObjectModel != null) {
                    if (baseObjectModel.code == 0) {
                        RxBus.getInstance().post("profile_refresh");
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}

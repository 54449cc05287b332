/*
 * Screen for recording an end reading for one meter, opened through start with a meter id and a
 * project id passed as extras. On creation it sends two separate requests: one fills the
 * estimate-count line and the other fills the meter's details and last readings. The user switches
 * between a real reading and an estimated one. In real mode a photo must be taken, compressed with
 * Luban and uploaded before saving, and the upload result is kept in imgs and json. save checks
 * the input, builds the request map from the current method and that image data, and closes the
 * screen on success.
 */
package com.syriria.property.ui.function.electric;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.entity.EstimateBean;
import com.syriria.property.entity.ImageBean;
import com.syriria.property.entity.MeterBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.GlideUtils;
import com.syriria.property.utils.NumUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ElectricEndActivity extends BaseTopbarActivity {
    @BindView(R.id.real_copy_lt)
    LinearLayout mRealCopyLt;
    @BindView(R.id.estimate_copy_lt)
    LinearLayout mEstimateCopLt;
    @BindView(R.id.electric_end_style_tv)
    TextView mElectricEndStyleTv;
    @BindView(R.id.electric_address_tv)
    TextView mElectricAddressTv;
    @BindView(R.id.electric_title_tv)
    TextView mElectricTitleTv;
    @BindView(R.id.electric_num_tv)
    TextView mElectricNumTv;
    @BindView(R.id.electric_table_tv)
    TextView mElectricTableTv;
    @BindView(R.id.electric_lastNum_tv)
    TextView mElectricLastNumTv;
    @BindView(R.id.electric_finalNum_tv)
    TextView mElectricFinalNumTv;
    @BindView(R.id.electric_produceNum_tv)
    TextView mElectricProduceNumTv;
    @BindView(R.id.electric_readTime_tv)
    TextView mElectricReadTimeTv;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.electric_nowNum_tv)
    EditText mElectricNowNumTv;

    @BindView(R.id.electric_remark_tv)
    EditText mElectricRemarkTv;
    @BindView(R.id.electric_discr_tv)
    TextView mElectricDiscrTv;
    @BindView(R.id.desc_tv)
    TextView mDescTv;
    @BindView(R.id.electric_end_house_lt)
    LinearLayout mElectricEndHouseLt;

    /**
     * Both ids are read from the launching intent in initData. meterId is the key for every
     * request sent from this screen, while projectId is only passed on to ChooseHouseActivity.
     */
    private String meterId;
    private String projectId;
    /**
     * Reading mode, either "real" or "estimate". It starts as real and is flipped by tapping the
     * style view. In save it decides whether a photo is required and whether imgPaths is sent.
     */
    private String method = "real";
    /**
     * Loading dialog shown while Luban compresses the photo; it is kept here so dissmissDialog can
     * close it.
     */
    private QMUITipDialog mDialog;

    /**
     * The extra keys put here must match the ones read back in initData.
     */
    public static void start(Context context, String meterId, String projectId) {
        Intent starter = new Intent(context, ElectricEndActivity.class);
        starter.putExtra("meterId", meterId);
        starter.putExtra("projectId", projectId);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_copy_end_user_table);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_electric_end;
    }

    @Override
    protected void initData() {
        meterId = getIntent().getStringExtra("meterId");
        projectId = getIntent().getStringExtra("projectId");
        // Each of the two requests writes to its own views, so neither depends on the other having
        // finished.
        estimateData();
        getLast();
        // Pans the window instead of resizing it when the keyboard opens, so the focused input
        // stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Fetches the meter's latest record. Code 0 fills the header through setData, and any other
     * code shows the server message. A null response or a failure leaves the views unchanged.
     */
    private void getLast() {
        NetUtils<BaseObjectModel<MeterBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().queryLast(meterId), new ResponseCallBack<BaseObjectModel<MeterBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<MeterBean> beans) {
                if (beans != null) {
                    if (beans.code == 0) {
                        setData(beans.getData());
                    } else {
                        showToast(beans.msg);
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Fetches the estimate counts and writes estimateCount and continuityEstimateCount into a
     * sentence in mDescTv. Non-zero codes, null responses and failures are all ignored without
     * feedback.
     */
    private void estimateData() {
        NetUtils<BaseObjectModel<EstimateBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().estimateData(meterId), new ResponseCallBack<BaseObjectModel<EstimateBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<EstimateBean> beans) {
                if (beans != null) {
                    if (beans.code == 0) {
                        mDescTv.setText("本年度第" + beans.getData().estimateCount + "次估表， 已连续估表" + beans.getData().continuityEstimateCount + "次");
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }


    /**
     * Fills the header from a MeterBean. An empty sn shows only the label. tableType 0 selects the
     * first meter-type label and any other value selects the second. The three readings are
     * formatted with NumUtils.getNumStr3, and the usage line gets a unit suffix.
     */
    private void setData(MeterBean beans) {
        mElectricAddressTv.setText(beans.belongingsName);
        mElectricTitleTv.setText(beans.name);
        mElectricNumTv.setText(TextUtils.isEmpty(beans.sn) ? "表号：" : "表号：" + beans.sn);
        if (beans.tableType == 0) {
            mElectricTableTv.setText("表类型  正表");
        } else {
            mElectricTableTv.setText("表类型  反表");
        }

        mElectricLastNumTv.setText("期初 " + NumUtils.getNumStr3(beans.lastNum));
        mElectricFinalNumTv.setText("期末 " + NumUtils.getNumStr3(beans.nowNum));
        mElectricProduceNumTv.setText("用量 " + NumUtils.getNumStr3(beans.produceNum) + "度");
        mElectricReadTimeTv.setText("抄表时间 " + beans.readTime);
    }


    /**
     * All four bound clickable views are routed to this one handler and told apart by id.
     */
    @OnClick({R.id.electric_end_style_tv, R.id.img, R.id.electric_save_tv, R.id.electric_end_house_lt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.electric_save_tv:
                save();
                break;
            case R.id.electric_end_style_tv:
                // Switches mode and swaps which input block is visible, changing the style label
                // and the data caption along with it. For example, one tap from the initial state
                // sets method to estimate, so save no longer asks for a photo.
                if (TextUtils.equals(method, "real")) {
                    mElectricEndStyleTv.setText("估抄");
                    mRealCopyLt.setVisibility(View.GONE);
                    mEstimateCopLt.setVisibility(View.VISIBLE);
                    method = "estimate";
                    mElectricDiscrTv.setText("估表数据");
                } else if (TextUtils.equals(method, "estimate")) {
                    mElectricEndStyleTv.setText("实抄");
                    mRealCopyLt.setVisibility(View.VISIBLE);
                    mEstimateCopLt.setVisibility(View.GONE);
                    method = "real";
                    mElectricDiscrTv.setText("抄表数据");
                }
                break;
            case R.id.img:
                checkPermission();
                break;
            case R.id.electric_end_house_lt:
                ChooseHouseActivity.start(this, projectId);
                break;
        }
    }

    /**
     * Checks storage first and then camera, asking for at most one permission per tap. The camera
     * opens only when both are already granted.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //检查权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            takePhoto();
        }


    }

    /**
     * Request codes. The camera intent is started with REQUEST_CODE_CHOOSE, and onActivityResult
     * matches on that same code.
     */
    private final int REQUEST_STORAGE_PERMISSION = 30001;
    private final int REQUEST_CODE_CHOOSE = 30002;
    private final int REQUEST_CAMERA_PERMISSION = 30003;

    /**
     * Names the file by the current time in milliseconds plus .jpeg, placed at the root of
     * external storage. It records that path in mTempPhotoPath and asks the camera app, through
     * EXTRA_OUTPUT, to write the picture there.
     */
    private void takePhoto() {
        //调用相机
        Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动生成图片程序的Intent——MediaStore.ACTION_IMAGE_CAPTURE
        String filename = System.currentTimeMillis() + ".jpeg";
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + filename;
        Uri photoUri = Uri.fromFile(new File(mTempPhotoPath));//传递路径
        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//更改系统默认存储路径
        startActivityForResult(intentToTakePhoto, REQUEST_CODE_CHOOSE);
    }

    /**
     * Path of the last photo requested from the camera. onActivityResult reads it because the
     * capture result is written to this file rather than returned in the intent.
     */
    String mTempPhotoPath;
    private void choosePicture() {
        //相册
        MultiImageSelector.create()
                .showCamera(true)
                .count(1)
                .single()
                .multi()
                .start(this, REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_CHOOSE continues. A cancelled capture leaves
        // imgs and json as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            compressImage(mTempPhotoPath);
        }
    }


    private void compressImage(String path) {

        // Creates the SyriRia folder under external storage when it is missing, so Luban has a
        // target directory.
        File foder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SyriRia");

        if (!foder.exists()) {
            foder.mkdirs();
        }
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(foder.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog blocks the screen during compression. Success and error both
                        // dismiss it, but only success goes on to the upload.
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

    private void showDialog() {
        mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("图片处理中...")
                .create();
        // Back and outside touches cannot close it, so it closes only through dissmissDialog.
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
     * Sends the compressed file as a multipart part named file. When status is true it takes the
     * first returned ImageBean, stores its sourcePath in imgs, and loads IMAGE_URL plus that path
     * into mImg. It then copies six path and file fields into json for save.
     */
    private void uploadImage(String path) {
        final File file = new File(path);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetUtils<BaseListModel<ImageBean>> netUtils = new NetUtils<>(this, "文件上传中...");
        netUtils.enqueue(NetworkRequest.getInstance().uploadImages(NetworkRequest.UPLOAD_IMAGE_URL, "syriria", body), new ResponseCallBack<BaseListModel<ImageBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ImageBean> objectModel) {
                if (objectModel.status) {
                    List<ImageBean> imageBeans = objectModel.getData();
                    if (imageBeans != null && imageBeans.size() > 0) {
                        ImageBean imageBean = imageBeans.get(0);
                        if (imageBean != null) {
                            // Setting imgs is what lets save pass its photo check in real mode.
                            imgs = imageBean.sourcePath;
                            GlideUtils.loadImage(ElectricEndActivity.this, NetworkRequest.IMAGE_URL + imageBean.sourcePath, mImg);
                            try {
                                json.put("sourcePath", imageBean.sourcePath);
                                json.put("smallPath", imageBean.smallPath);
                                json.put("bigPath", imageBean.bigPath);
                                json.put("fileName", imageBean.fileName);
                                json.put("fileExt", imageBean.fileExt);
                                json.put("sourceFileLength", imageBean.sourceFileLength);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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

    /**
     * imgs and json are filled only by a successful upload. A later upload overwrites the same
     * json keys rather than adding to them.
     */
    private String imgs;
    JSONObject json = new JSONObject();

    /**
     * Requires a reading, and in real mode also an uploaded photo. remark is sent only when it is
     * not empty. imgPaths is sent only in real mode and holds json encoded as UTF-8 URL text. Code
     * 0 shows a success toast and closes the screen, and any other code shows the server message.
     */
    private void save() {
        String nowNum = mElectricNowNumTv.getText().toString();
        String remark = mElectricRemarkTv.getText().toString();

        if (TextUtils.isEmpty(nowNum)) {
            showToast("请填写抄表数据");
            return;
        }
        if (TextUtils.equals(method, "real") && TextUtils.isEmpty(imgs)) {
            showToast("请上传图片");
            return;
        }
        HashMap<String, Object> otpions = new HashMap<>();
        otpions.put("meterId", meterId);
        otpions.put("method", method);
        otpions.put("nowNum", nowNum);
        if (!TextUtils.isEmpty(remark)) {
            otpions.put("remark", remark);
        }
        if (TextUtils.equals(method, "real")) {
            String body = "";
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                body = URLEncoder.encode(json.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            otpions.put("imgPaths", body);
        }
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().meterSave(otpions), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> beans) {
                if (beans != null) {
                    if (beans.code == 0) {
                        showToast("抄表成功");
                        finish();
                    } else {
                        showToast(beans.msg);
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }
}

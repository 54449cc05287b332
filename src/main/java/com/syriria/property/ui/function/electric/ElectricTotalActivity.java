/*
 * Records one reading for a total meter. On start it fetches the meter's previous reading using
 * the meterId extra and fills the header labels. The user then picks a reading type, enters the
 * new number and an optional remark, and attaches a photo. Tapping the image checks storage and
 * then camera permission, sends the camera to write into a timestamped file, compresses that file
 * with Luban and uploads it. The upload response fills both imgs and the shared json object, and
 * save() will not submit until type, the entered number and imgs are all present.
 */
package com.syriria.property.ui.function.electric;

import android.Manifest;
import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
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

public class ElectricTotalActivity extends BaseTopbarActivity {

    /**
     * Request codes for the permission requests and the camera launch; onActivityResult checks
     * only REQUEST_CODE_CHOOSE.
     */
    private final int REQUEST_STORAGE_PERMISSION = 30001;
    private final int REQUEST_CODE_CHOOSE = 30002;
    private final int REQUEST_CAMERA_PERMISSION = 30003;
    @BindView(R.id.electric_charging_tv)
    TextView mElectricChargingTv;
    @BindView(R.id.electric_routing_tv)
    TextView mElectricRoutingTv;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.electric_nowNum_tv)
    EditText mElectricNowNumTv;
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
    @BindView(R.id.electric_remark_tv)
    EditText mElectricRemarkTv;
    /**
     * Metadata of the uploaded image. uploadImage's success callback writes it and save() reads
     * it, so a later upload overwrites the same six keys.
     */
    JSONObject json = new JSONObject();
    /**
     * File path the camera writes to. takePhoto sets it and onActivityResult passes it to
     * compressImage.
     */
    String mTempPhotoPath;
    private String meterId;
    /**
     * Null until one of the two type buttons is tapped, and save() rejects the form while it is
     * empty. It holds "charge" or "recording".
     */
    private String type;
    private QMUITipDialog mDialog;
    /**
     * Server sourcePath of the last image that uploaded successfully. save() treats a non-empty
     * value as proof that a photo is attached.
     */
    private String imgs;

    /**
     * initData reads meterId back under the same "meterId" key.
     */
    public static void start(Context context, String meterId) {
        Intent starter = new Intent(context, ElectricTotalActivity.class);
        starter.putExtra("meterId", meterId);
        context.startActivity(starter);
    }


    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_copy_total_table);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_electric_total;
    }

    @Override
    protected void initData() {
        // Must be read before getLast(), which sends meterId in its query.
        meterId = getIntent().getStringExtra("meterId");
        getLast();
        // Pan mode makes the keyboard slide the window over the input fields instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Queries the previous reading for meterId. Code 0 fills the labels through setData, and any
     * other code shows the server's msg as a toast. A null response or a network failure leaves
     * the labels unchanged.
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
     * tableType 0 is shown as 正表 and every other value as 反表. The "表号：" prefix is shown even when
     * sn is empty. The three numbers are formatted with NumUtils.getNumStr3, and usage gets a "度"
     * suffix.
     */
    private void setData(MeterBean beans) {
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
     * The charge and routing buttons work as a radio pair: selecting one deselects the other and
     * sets type. The image opens the photo flow and the save button submits.
     */
    @OnClick({R.id.electric_charging_tv, R.id.electric_routing_tv, R.id.electric_save_tv, R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.electric_charging_tv:
                mElectricChargingTv.setSelected(true);
                mElectricRoutingTv.setSelected(false);
                type = "charge";
                break;
            case R.id.electric_routing_tv:
                mElectricChargingTv.setSelected(false);
                mElectricRoutingTv.setSelected(true);
                type = "recording";
                break;
            case R.id.img:
                checkPermission();
                break;
            case R.id.electric_save_tv:
                save();
                break;
        }
    }

    /**
     * Handles one permission per tap. Storage is requested first, camera is requested only once
     * storage is granted, and takePhoto runs only when both are held.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            takePhoto();
        }

    }

    /**
     * The file sits in the external storage root and is named after the current time in
     * milliseconds. For example, a clock value of 12345 gives <root>/12345.jpeg.
     */
    private void takePhoto() {
        Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpeg";
        Uri photoUri = Uri.fromFile(new File(mTempPhotoPath));
        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Launched with REQUEST_CODE_CHOOSE, the code onActivityResult checks before compressing.
        startActivityForResult(intentToTakePhoto, REQUEST_CODE_CHOOSE);
    }

    private void choosePicture() {
        MultiImageSelector.create()
                .showCamera(true) // 显示相机. 默认为true
                .count(1) // 最大选择图片数量, 默认为9. 只有在选择模式为多选时有效
                .single() // 单选模式
                .multi() // 多选模式, 默认模式;
                .start(this, REQUEST_CODE_CHOOSE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A compression starts only for RESULT_OK with REQUEST_CODE_CHOOSE, so a cancelled capture
        // does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                compressImage(mTempPhotoPath);
            }
        }

    }

    private void compressImage(String filePath) {
        // Compressed copies go to a SyriRia folder on external storage, which is created on first
        // use.
        File foder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SyriRia");
        if (!foder.exists()) {
            foder.mkdirs();
        }
        // ignoreBy(100) leaves files under 100 KB uncompressed. The blocking dialog opens in
        // onStart and closes on success or error, and only success goes on to the upload.
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .setTargetDir(foder.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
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
     * Builds a new loading tip on each call. It cannot be cancelled by back or by an outside
     * touch, so the user waits until dissmissDialog closes it.
     */
    private void showDialog() {
        mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("图片处理中...")
                .create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void dissmissDialog() {
        // Guards against a callback arriving before any dialog was created.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Sends the compressed file as one multipart part named "file", with its own file name. The
     * upload targets UPLOAD_IMAGE_URL and passes "syriria" as the second argument.
     */
    private void uploadImage(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetUtils<BaseListModel<ImageBean>> netUtils = new NetUtils<>(ElectricTotalActivity.this, "文件上传中...");

        netUtils.enqueue(NetworkRequest.getInstance().uploadImages(NetworkRequest.UPLOAD_IMAGE_URL, "syriria", body), new ResponseCallBack<BaseListModel<ImageBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<ImageBean> objectModel) {
                // Success is judged by status here, not by code as in the other requests. A false
                // status shows the server's msg.
                if (objectModel.status) {
                    List<ImageBean> imageBeans = objectModel.getData();
                    if (imageBeans != null && imageBeans.size() > 0) {
                        // Only the first returned ImageBean is used. An empty list leaves imgs and
                        // json as they were, so save() keeps blocking if no image was stored
                        // before.
                        ImageBean imageBean = imageBeans.get(0);
                        if (imageBean != null) {
                            // imgs is set before the JSON puts. If a put throws, save() still sees
                            // an image and submits whatever json holds.
                            imgs = imageBean.sourcePath;
                            // The displayed image is loaded from IMAGE_URL joined with sourcePath.
                            GlideUtils.loadImage(ElectricTotalActivity.this, NetworkRequest.IMAGE_URL + imageBean.sourcePath, mImg);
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
     * Checks type, then the number, then the image, and toasts only the first missing item. remark
     * is added to the request only when it is non-empty.
     */
    private void save() {
        String nowNum = mElectricNowNumTv.getText().toString();
        String remark = mElectricRemarkTv.getText().toString();
        if (TextUtils.isEmpty(type)) {
            showToast("请选择抄表类型");
        } else if (TextUtils.isEmpty(nowNum)) {
            showToast("请填写抄表数据");
        } else if (TextUtils.isEmpty(imgs)) {
            showToast("请上传图片");
        } else {
            HashMap<String, Object> otpions = new HashMap<>();
            otpions.put("meterId", meterId);
            otpions.put("type", type);
            otpions.put("nowNum", nowNum);
            if (!TextUtils.isEmpty(remark)) {
                otpions.put("remark", remark);
            }
            String body = "";
            try {
                // The image JSON is URL-encoded as UTF-8 text and sent as the imgPaths value.
                body = URLEncoder.encode(json.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            otpions.put("imgPaths", body);

            NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
            netUtils.enqueue(NetworkRequest.getInstance().meterSave(otpions), new ResponseCallBack<BaseObjectModel<String>>() {

                @Override
                public void onResponseCallback(BaseObjectModel<String> beans) {
                    if (beans != null) {
                        // Code 0 shows a success toast and closes the screen. Other codes keep the
                        // form filled so the user can retry.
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

}

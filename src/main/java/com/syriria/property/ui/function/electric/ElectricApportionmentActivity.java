/*
 * Screen for recording a new reading on one meter: it loads the meter's last reading for the id
 * passed through start and shows it, lets the user photograph the meter, compresses and uploads
 * that photo, then posts the typed reading with the uploaded image's data. Control runs from the
 * image tap through the permission checks, the camera, onActivityResult, Luban compression and
 * uploadImage, and each step starts the next from its callback. State is shared across these
 * steps: mTempPhotoPath ties the camera result to the file to compress, while imgs and json carry
 * the upload result into save, which will not submit until imgs is set.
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

public class ElectricApportionmentActivity extends BaseTopbarActivity {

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

    /**
     * Read from the launching intent in initData and sent with both queryLast and meterSave.
     */
    private String meterId;
    private final int REQUEST_STORAGE_PERMISSION = 30001;
    /**
     * Request code for the camera intent; onActivityResult reacts only to this code.
     */
    private final int REQUEST_CODE_CHOOSE = 30002;
    private final int REQUEST_CAMERA_PERMISSION = 30003;
    /**
     * Server sourcePath of the last successful upload; save treats an empty value as no photo yet.
     */
    private String imgs;

    private QMUITipDialog mDialog;


    /**
     * Puts the id under the "meterId" key, which initData reads back.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, ElectricApportionmentActivity.class);
        starter.putExtra("meterId", id);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_copy_apportionment_table);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_electric_apportionment;
    }

    @Override
    protected void initData() {
        meterId = getIntent().getStringExtra("meterId");
        getLast();
        // Pans the window instead of resizing it when the keyboard opens, so the focused reading
        // or remark field stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * On code 0 the returned meter fills the header views; any other code shows the server
     * message, and a null body or a failure shows nothing.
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

    private void setData(MeterBean beans) {
        mElectricTitleTv.setText(beans.name);
        // An empty or null sn still shows the label, with nothing after it.
        mElectricNumTv.setText(TextUtils.isEmpty(beans.sn) ? "表号：" : "表号：" + beans.sn);

        // Only tableType 0 gets the first label; every other value, not just 1, gets the second.
        if (beans.tableType == 0) {
            mElectricTableTv.setText("表类型  正表");
        } else {
            mElectricTableTv.setText("表类型  反表");
        }
        // All three quantities go through NumUtils.getNumStr3; only the usage line also gets a
        // unit suffix.
        mElectricLastNumTv.setText("期初 " + NumUtils.getNumStr3(beans.lastNum));
        mElectricFinalNumTv.setText("期末 " + NumUtils.getNumStr3(beans.nowNum));
        mElectricProduceNumTv.setText("用量 " + NumUtils.getNumStr3(beans.produceNum) + "度");
        mElectricReadTimeTv.setText("抄表时间 " + beans.readTime);
    }

    /**
     * The photo view starts the capture chain and the save button submits; both views share this
     * one handler.
     */
    @OnClick({R.id.img, R.id.electric_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img:
                checkPermission();
                break;
            case R.id.electric_save_tv:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Each tap advances at most one step: storage permission is requested first, then camera, and
     * the photo is taken only when both are already granted.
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

    private void takePhoto() {
        Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name comes from the current time in milliseconds, e.g. <storage root>/<millis>.jpeg.
        // It is kept in a field because onActivityResult needs the path and the camera does not
        // return it.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpeg";

        Uri photoUri = Uri.fromFile(new File(mTempPhotoPath));
        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intentToTakePhoto, REQUEST_CODE_CHOOSE);
    }

    private void choosePicture() {
        MultiImageSelector.create()
                .showCamera(true)
                .count(1)
                .single()
                .multi()
                .start(this, REQUEST_CODE_CHOOSE);
    }

    String mTempPhotoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result with this code continues; a cancelled capture leaves imgs and
        // json unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            compressImage(mTempPhotoPath);
        }
    }

    /**
     * Output goes into a SyriRia folder under external storage, which is created first if missing;
     * Luban leaves files under the ignoreBy size of 100 KB uncompressed.
     */
    private void compressImage(String filePath) {
        File foder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SyriRia");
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
                        // The blocking dialog is shown while compressing; both onSuccess and
                        // onError close it.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        dissmissDialog();
                        // The compressed file's path is uploaded, not the original capture path.
                        uploadImage(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissDialog();
                    }
                }).launch();
    }

    /**
     * Builds a new dialog on each call, and mDialog keeps only the latest, which dissmissDialog
     * closes.
     */
    private void showDialog() {
        mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("图片处理中...")
                .create();
        //点击外部不可dissmiss
        mDialog.setCanceledOnTouchOutside(false);
        //点击返回键不可dissmiss
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void dissmissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Sends the file as a multipart form part named "file", using the file's own name.
     */
    private void uploadImage(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetUtils<BaseListModel<ImageBean>> netUtils = new NetUtils<>(this, "文件上传中...");
        netUtils.enqueue(NetworkRequest.getInstance().uploadImages(NetworkRequest.UPLOAD_IMAGE_URL, "syriria", body), new ResponseCallBack<BaseListModel<ImageBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ImageBean> objectModel) {
                // Only the first returned ImageBean is used. Its sourcePath becomes imgs, the
                // image is shown in mImg from IMAGE_URL plus that path, and its fields are written
                // into json. An empty list or a null first item changes nothing.
                if (objectModel.status) {
                    List<ImageBean> imageBeans = objectModel.getData();
                    if (imageBeans != null && imageBeans.size() > 0) {
                        ImageBean imageBean = imageBeans.get(0);
                        if (imageBean != null) {
                            imgs = imageBean.sourcePath;
                            GlideUtils.loadImage(ElectricApportionmentActivity.this, NetworkRequest.IMAGE_URL + imageBean.sourcePath, mImg);
                            try {
                                // put replaces existing keys, so a later upload overwrites the
                                // earlier photo's fields in the same object.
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
     * Starts empty and is filled by uploadImage; save sends its text as the imgPaths value.
     */
    JSONObject json = new JSONObject();

    /**
     * Checks the reading first and the photo second, showing a message for only the first missing
     * item. The remark is added only when non-empty.
     */
    private void save() {
        String nowNum = mElectricNowNumTv.getText().toString();
        String remark = mElectricRemarkTv.getText().toString();

        if (TextUtils.isEmpty(nowNum)) {
            showToast("请填写抄表数据");
        } else if (TextUtils.isEmpty(imgs)) {
            showToast("请上传图片");
        } else {
            HashMap<String, Object> otpions = new HashMap<>();
            otpions.put("meterId", meterId);
            otpions.put("nowNum", nowNum);

            if (!TextUtils.isEmpty(remark)) {
                otpions.put("remark", remark);
            }
            String body = "";

            try {
                // The JSON text is URL-encoded as UTF-8 before it goes into the map; on the
                // exception path body stays empty.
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
                        // Code 0 confirms and closes the screen; any other code shows the server
                        // message and leaves the form filled so the user can retry.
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

/*
 * Collects a feedback text of at most 300 characters, a category from a radio group, and up to
 * nine pictures, then posts them to the server. The pictures live in paths as uploaded addresses
 * followed by a "finish" sentinel, which the grid draws as the add cell. Tapping that cell checks
 * the storage and then the camera permission and opens the picker for the free slots. Each picked
 * file is compressed with Luban, uploaded as multipart, and its returned address is inserted
 * before the sentinel. The top-bar submit button sends the content, type and joined addresses.
 */
package com.syriria.property.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.entity.ImageBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.GlideUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedBackActivity extends BaseTopbarActivity {


    @BindView(R.id.feedBack_recycler)
    RecyclerView mFeedBackRecycler;
    @BindView(R.id.feedBack_content)
    EditText mFeedBackContent;
    @BindView(R.id.feedBack_count)
    TextView mFeedBackCount;
    @BindView(R.id.feedBack_radioGroup)
    RadioGroup mFeedBackRadioGroup;

    /**
     * The adapter is built on this same list object, so every edit to it shows after
     * notifyDataSetChanged.
     */
    final List<String> paths = new ArrayList<>();

    private QMUITipDialog mDialog;

    /**
     * Only REQUEST_CODE_CHOOSE is checked in onActivityResult. The two permission codes are just
     * passed to requestPermissions.
     */
    private final int REQUEST_STORAGE_PERMISSION = 30001;
    private final int REQUEST_CAMERA_PERMISSION = 30003;
    private final int REQUEST_CODE_CHOOSE = 30002;


    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        //提交按钮
        TextView textView = mTopBar.addRightTextButton("提交", R.id.qmui_topbar_left_drawable_id);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交数据
                commitData();
            }
        });
        addPicture();
        mFeedBackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap holds for typing and for pasting: pasting 320 characters leaves 300. The
                // delete triggers afterTextChanged again, and that second pass only updates the
                // counter.
                if (s.length() > 300) {
                    s.delete(300, s.length());
                }
                // The counter shows, for example, "42/300".
                mFeedBackCount.setText(mFeedBackContent.getText().toString().length() + "/300");
            }
        });

    }

    @Override
    protected String getToolbarTitle() {
        return "意见反馈";
    }

    /**
     * Kept as a field so uploadImage can tell the grid to rebind.
     */
    CommonAdapter<String> commonAdapter;

    private void addPicture() {
        // The sentinel becomes the only cell, so the grid starts with just the add button.
        paths.add("finish");
        // Three columns, so the nine pictures fill three rows.
        mFeedBackRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mFeedBackRecycler.setNestedScrollingEnabled(false);
        commonAdapter = new CommonAdapter<String>(this, R.layout.add_picture_item, paths) {
            @Override
            protected void convert(ViewHolder holder, String data, final int position) {
                ImageView img = holder.getView(R.id.img);
                if (TextUtils.equals(data, "finish")) {
                    // A sentinel at position 9 means nine pictures sit before it, so the add cell
                    // is hidden at the limit.
                    if (position == 9) {
                        img.setVisibility(View.GONE);
                    } else {
                        img.setVisibility(View.VISIBLE);
                        Glide.with(FeedBackActivity.this).load(R.mipmap.bg_picture_add).into(img);
                    }
                } else {
                    img.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(FeedBackActivity.this, data, img, R.drawable.ic_default_rect);
                }
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cell reads paths at click time using the position captured at bind
                        // time. notifyDataSetChanged after each edit rebinds all cells, so those
                        // positions stay current.
                        if (TextUtils.equals(paths.get(position), "finish")) {
                            checkPermission();
                        } else {
                            // Removing a picture shifts the later entries one step left. The
                            // sentinel stays last.
                            paths.remove(position);
                            notifyDataSetChanged();
                        }

                    }
                });

            }
        };
        mFeedBackRecycler.setAdapter(commonAdapter);
    }

    private void checkPermission() {
        // Storage is checked first, then the camera. A tap asks for at most one missing
        // permission, and the picker opens only on a tap where both are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        } else {
            choosePicture();
        }
    }

    private void choosePicture() {
        // num counts the pictures without the sentinel. For paths [a, b, c, finish], num is 3, so
        // the picker allows 6 more.
        int num = paths.size() - 1;
        MultiImageSelector.create()
                .showCamera(true)
                .count(9 - num)
                .single()
                .multi()
                .start(this, REQUEST_CODE_CHOOSE);
    }

    List<String> localPaths;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            // This local list holds the picked file paths.
            // Each file is compressed and uploaded on its own.
            ArrayList<String> pickedPaths = intent.getStringArrayListExtra("select_result");
            // Each file starts its own compression, so several uploads may run at once.
            for (int i = 0; i < pickedPaths.size(); i++) {
                compressImage(pickedPaths.get(i));
            }

        }
    }

    private void compressImage(String filePath) {
        // Compressed copies go into this folder under the external storage root, which is created
        // if it is absent.
        File foder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/JikeMarket");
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
                        showDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The shared dialog closes as soon as any one file finishes compressing.
                        dissmissDialog();
                        uploadImage(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dissmissDialog();
                        showToast("图片处理失败");
                    }
                }).launch();

    }

    private void showDialog() {
        // The loading dialog cannot be cancelled by the user. It stays up until compression
        // succeeds or fails. Images compressed together share the one already showing.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("图片处理中...")
                .create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void dissmissDialog() {
        // The null check covers a dismiss before any dialog was built.
        if (mDialog != null)
            mDialog.dismiss();
    }

    private void uploadImage(String path) {
        File file = new File(path);
        // The part is sent under the form field "file", using the compressed file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        NetUtils<BaseListModel<ImageBean>> netUtils = new NetUtils<>(FeedBackActivity.this, "文件上传中...");
        netUtils.enqueue(NetworkRequest.getInstance().uploadImages(NetworkRequest.UPLOAD_IMAGE_URL, "syriria", body), new ResponseCallBack<BaseListModel<ImageBean>>() {

            @Override
            public void onResponseCallback(BaseListModel<ImageBean> objectModel) {
                // This response reports success through status, whereas the feedback and about
                // calls check code == 0.
                if (objectModel.status) {
                    // localPaths points at the same list as paths rather than a copy, so the edits
                    // below change the adapter's data directly.
                    localPaths = paths;
                    if (localPaths == null) {
                        localPaths = new ArrayList<>();
                    } else if (localPaths.size() > 0 && TextUtils.equals(localPaths.get(localPaths.size() - 1), "finish")) {
                        localPaths.remove(localPaths.size() - 1);
                    }
                    List<ImageBean> imageBeans = objectModel.getData();
                    // Only the first returned image is used, and its sourcePath is prefixed with
                    // IMAGE_URL so it becomes a full address Glide can load.
                    if (imageBeans != null && imageBeans.size() > 0) {
                        ImageBean imageBean = imageBeans.get(0);
                        if (imageBean != null) {
                            localPaths.add(NetworkRequest.IMAGE_URL+imageBean.sourcePath);
                            localPaths.add("finish");
                            commonAdapter.notifyDataSetChanged();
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

    private void commitData() {
        String content = mFeedBackContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
        } else {
            HashMap<String, Object> options = new HashMap<>();
            options.put("content", content);
            // With no button checked the id is -1, and no "type" key is sent.
            int buttonId = mFeedBackRadioGroup.getCheckedRadioButtonId();
            if (buttonId == R.id.feedBack_radioButtonProduct) {
                options.put("type", "productProposal");
            } else if (buttonId == R.id.feedBack_radioButtonApp) {
                options.put("type", "programError");
            } else if (buttonId == R.id.feedBack_radioButtonOther) {
                options.put("type", "other");
            }
            // The uploaded images' addresses, without the add cell at the end.
            if (paths.size() > 1) {
                // The last entry, the add cell, is left out: [u1, u2, finish] becomes "u1,u2".
                options.put("imgPaths", TextUtils.join(",", paths.subList(0, paths.size() - 1)));
            }
            NetUtils<BaseObjectModel> netUtils = new NetUtils<>(FeedBackActivity.this, getString(R.string.tips_data_committing));
            netUtils.enqueue(NetworkRequest.getInstance().feedBack(options), new ResponseCallBack<BaseObjectModel>() {
                @Override
                public void onResponseCallback(BaseObjectModel baseObjectModel) {
                    // On code 0 the toast is shown before finish closes the screen.
                    if (baseObjectModel.code == 0) {
                        showToast("反馈成功");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

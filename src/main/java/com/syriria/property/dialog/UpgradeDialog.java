/*
 * Shows the details of a new version, then downloads and installs it on request. confirmClicked
 * creates one OkHttp call, stores it in mCall and runs download on a new thread. download streams
 * the body to a file and posts percentages to the progress bar. On the main thread it then calls
 * install, which clears mCall and starts the installer. mCall is shared between the threads: while
 * it is set, confirm does nothing, and cancelClicked cancels it, which download checks before it
 * reports anything.
 */
package com.syriria.property.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.syriria.property.R;
import com.syriria.property.constants.Constants;
import com.syriria.property.entity.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Offers a new version. Confirm downloads the APK into Constants.APK_PATH, showing the progress,
 * then hands it to the system installer. A forced upgrade has no cancel button and cannot be
 * dismissed.
 */
public class UpgradeDialog extends Dialog {

    TextView titleTv;
    TextView dateTv;
    TextView sizeTv;
    TextView versionTv;
    TextView messageTv;
    QMUIProgressBar mProgressBar;

    private final Activity mActivity;
    private final VersionBean mVersionBean;
    private final boolean mForce;
    /**
     * The running download, or null when none runs. Both install and the failure path reset it to
     * null, so confirm works again.
     */
    private Call mCall;

    public UpgradeDialog(Activity activity, VersionBean versionBean, boolean force) {
        super(activity);
        mActivity = activity;
        mVersionBean = versionBean;
        mForce = force;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade_layout);
        ButterKnife.bind(this);

        titleTv.setText("发现新版本");
        versionTv.setText("版本：" + mVersionBean.name);
        dateTv.setText("发布时间：" + mVersionBean.publishTime);
        sizeTv.setText("大小：" + mVersionBean.size + "M");
        messageTv.setText(mVersionBean.remark);
        mProgressBar.setMaxValue(100);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);

        // With force set, neither the back key nor a touch outside closes the dialog.
        setCancelable(!mForce);
        setCanceledOnTouchOutside(!mForce);
        if (mForce) {
            findViewById(R.id.cancel_tv).setVisibility(View.GONE);
        }
    }

    void cancelClicked() {
        if (mCall != null) {
            // Cancelling makes the blocking execute or read in download fail with an IOException.
            // The catch block ignores it because isCanceled is then true.
            mCall.cancel();
        }
        dismiss();
    }

    /**
     * Ignored while a download is running.
     */
    void confirmClicked() {
        if (mCall != null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        // The call is built on the main thread and stored in mCall before the thread starts, so a
        // second tap is ignored at once.
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(mVersionBean.url).build());
        mCall = call;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(call);
            }
        }).start();
    }

    /**
     * Runs on a background thread; view updates are posted to the main thread.
     */
    private void download(final Call call) {
        File dir = new File(Constants.APK_PATH);
        // The file name carries the version code, so code 12 gives syriria_property_12.apk.
        // FileOutputStream overwrites any file of that name.
        final File apk = new File(dir, "syriria_property_" + mVersionBean.code + ".apk");
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            dir.mkdirs();
            // contentLength is -1 when the server sends no length. No percentages are posted then,
            // and the bar stays at 0 until the final 100.
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 3,000,000 of 12,000,000 bytes gives 3,000,000 * 100 /
                        // 12,000,000 = 25. The product is computed in long, so large files do not
                        // overflow before the division.
                        showProgress((int) (done * 100 / total));
                    }
                }
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A cancel that comes after the last byte is read does not throw, so it is
                    // checked again here before installing.
                    if (call.isCanceled()) {
                        return;
                    }
                    mProgressBar.setProgress(100);
                    install(apk);
                }
            });
        } catch (IOException e) {
            // A download stopped by cancel ends here too, silently.
            if (call.isCanceled()) {
                return;
            }
            e.printStackTrace();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing mCall lets the user tap confirm again to retry.
                    mCall = null;
                    // The activity may have started finishing while the download ran, and then no
                    // toast is shown.
                    if (!mActivity.isFinishing()) {
                        Toast.makeText(mActivity, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Called once per buffer read, so it can post up to one UI update per 8192 bytes.
     */
    private void showProgress(final int percent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(percent);
            }
        });
    }

    /**
     * A forced upgrade keeps the dialog open, so the old version cannot be used meanwhile.
     */
    private void install(File apk) {
        // Runs on the main thread from download's posted runnable, the same thread as the click
        // handlers that read mCall.
        mCall = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
        if (!mForce) {
            dismiss();
        }
    }
}

/*
 * Runs one Retrofit call and routes its result to a ResponseCallBack, optionally behind a loading
 * dialog. The two-argument constructor shows the dialog at once, so it belongs right before
 * enqueue; cancelling the dialog cancels the stored call. Results are dropped while the owning
 * Activity is finishing; otherwise successful BaseModel bodies reach onResponseCallback,
 * session-expired ones open a login prompt, and the rest reach onFailureCallback.
 */
package com.syriria.property.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.syriria.property.ui.im.IMPlatformUtils;
import com.syriria.property.ui.login.LoginActivity;
import com.syriria.property.utils.RxBus;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class NetUtils<T> implements DialogInterface.OnCancelListener {
    private Context mContext;
    /**
     * Read only by isFinish to check the Activity; mContext is still held strongly for dialogs and
     * intents.
     */
    private WeakReference<Context> mWeakReference;
    private QMUITipDialog mDialog;
    private Call<T> mCall;
    private ResponseCallBack<T> mCallBack;

    public NetUtils(Context context) {
        mContext = context;
        mWeakReference = new WeakReference<>(context);
    }

    public NetUtils(Context context, String message) {
        mContext = context;
        mWeakReference = new WeakReference<>(context);
        // A null or empty message means no dialog, and then hideProgress and onCancel do nothing.
        if (!TextUtils.isEmpty(message)) {
            mDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(message)
                    .create();

            mDialog.setOnCancelListener(this);
            mDialog.setCanceledOnTouchOutside(false);
            // Back press cancels, touching outside does not; cancelling calls onCancel below.
            mDialog.setCancelable(true);
            mDialog.show();
        }
    }

    //call网络请求队列
    public void enqueue(Call call, ResponseCallBack<T> callBack) {
        mCall = call;
        mCallBack = callBack;

        // A Call runs only once; if it already ran, nothing is enqueued and neither callback
        // fires.
        if (!call.isExecuted()) {
            call.enqueue(new NetRequestCallback<T>() {
                @Override
                public void onResponseCallback(T t) {
                    // While the Activity is finishing, the result is dropped and the dialog is not
                    // dismissed here.
                    if (!isFinish()) {
                        hideProgress();
                        // instanceof also excludes null, so empty bodies and non-BaseModel types
                        // count as failures.
                        if (t != null && t instanceof BaseModel) {
                            if (((BaseModel) t).status) {
                               // Code 2 with one of these two exact messages means the session was
                               // ended elsewhere; the caller's callback is skipped.
                               if (((BaseModel) t).code == 2 &&
                                        (TextUtils.equals(((BaseModel) t).msg, "会话失效，请重新登录")
                                                || TextUtils.equals(((BaseModel) t).msg, "禁止访问，会话无效，请重新登录"))) {
                                    //如果是被告被挤号
                                    showLoginDialog(((BaseModel) t).msg);
                                } else {
                                    // 401 here comes from the model NetRequestCallback builds for
                                    // HTTP 401.
                                    if (((BaseModel) t).code == 401) {
                                        showLoginDialog(((BaseModel) t).msg);
                                    } else {
                                        mCallBack.onResponseCallback(t);
                                    }
                                }
                            } else {
                                // status false goes to failure, and msg is not passed on.
                                mCallBack.onFailureCallback();
                            }

                        } else {
                            mCallBack.onFailureCallback();
                        }
                    }
                }

                @Override
                public void onFailureCallback() {
                    if (!isFinish()) {
                        hideProgress();
                        mCallBack.onFailureCallback();
                    }
                }
            });
        }
    }

    //取消请求
    @Override
    public void onCancel(DialogInterface dialog) {
        // Retrofit then reports the cancelled call through onFailure, which reaches
        // mCallBack.onFailureCallback unless the Activity is finishing.
        if (mDialog != null && mCall != null) {
            mCall.cancel();
        }
    }

    //隐藏加载中
    private void hideProgress() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                // Cleared so later calls skip dismissal; any exception from dismiss is swallowed.
                mDialog = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    //界面关闭
    private boolean isFinish() {
        // Non-Activity contexts and collected references count as not finished, so their callbacks
        // still run.
        return mWeakReference != null && mWeakReference.get() != null && mWeakReference.get() instanceof Activity
                && ((Activity) mWeakReference.get()).isFinishing();
    }

    //登录弹窗
    private void showLoginDialog(String msg) {
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("提示")
                .setMessage(msg)
                .addAction("登录", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        //所有Rxbus相关的监听在登出后销毁
                        RxBus.getInstance().post("logout");
                        IMPlatformUtils.getInstance(mContext).logout();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                })
                .show();

        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the login action is the only way to close it.
        dialog.setCancelable(false);
    }


}

/*
 * Base RecyclerView adapter that fetches pages of items through a Retrofit call supplied by the
 * subclass and keeps them in mDatas. refresh resets the page counter to 1 and replaces the list on
 * success, while loadMore appends the next page. Both end by telling the stored
 * SmartRefreshLayout, if any, to stop its refresh or load-more indicator, after success or failure
 * alike. The page counter advances only when a non-empty page arrives, so an empty page is
 * requested again on the next loadMore. Toast and loading-dialog helpers and a click-listener slot
 * are provided for subclasses.
 */
package com.syriria.property.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.syriria.property.R;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.ResponseCallBack;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 多列表基类
 *
 * @param <T>
 */
public abstract class BaseMultListAdapter<T> extends RecyclerView.Adapter {

    /**
     * Number of the next page to request. refresh sets it to 1, and it is incremented after each
     * non-empty page.
     */
    public int currentPage;
    /**
     * Set through setOnItemClickedListener; subclasses decide when to call it.
     */
    protected OnItemClickedListener mOnItemClickedListener;

    @Override
    public int getItemCount() {
        // The null check only matters if a subclass assigns null to mDatas.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Shared list that loadData clears and fills and that subclasses read by position when
     * binding.
     */
    public List<T> mDatas = new ArrayList<>();
    public Context mContext;

    public BaseMultListAdapter(Context mContext) {
        this.mContext = mContext;
        // Loads the first page during construction, so getCall runs before any subclass
        // constructor body has assigned its fields.
        refresh(null);
    }

    public BaseMultListAdapter(Context mContext, boolean isLoading) {
        this.mContext = mContext;
        if (isLoading)
            refresh(null);
    }

    /**
     * Requests page currentPage. When getCall returns null, nothing is sent and loadComplete is
     * not reached.
     */
    protected void loadData(final boolean isRefresh) {
        Call<BaseListModel<T>> call = getCall(currentPage);
        if (call != null) {
            NetUtils<BaseListModel<T>> netUtils = new NetUtils<>(mContext, mContext.getString(R.string.tips_data_loading));
            netUtils.enqueue(call, new ResponseCallBack<BaseListModel<T>>() {
                @Override
                public void onResponseCallback(BaseListModel<T> tBaseListModel) {
                    if (tBaseListModel != null){
                        List<T> tempDatas = tBaseListModel.getData();
                        // Clearing waits until the response arrives, so on refresh the old rows
                        // stay visible until the new page replaces them.
                        if (isRefresh) {                        //刷新
                            mDatas.clear();
                        }
                        //有数据，则更新；否则表示没数据
                        if (tempDatas != null && !tempDatas.isEmpty()) {
                            // Example: after refresh the counter is 1; a page of 10 items makes it
                            // 2, so the next loadMore asks for page 2.
                            mDatas.addAll(tempDatas);
                            currentPage++;
                        }
                        // Notifies even when the page was empty, because a refresh may just have
                        // cleared the list.
                        notifyDataSetChanged();
                    }
                    // Runs for a null body too, so the refresh layout's indicator stops in every
                    // response case.
                    loadComplete(isRefresh);
                }

                @Override
                public void onFailureCallback() {
                    loadComplete(isRefresh);
                }
            });
        }
    }

    /**
     * Remembered from the last refresh or loadMore call that passed a non-null layout; passing
     * null keeps the previous one.
     */
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * isRefresh picks which indicator to finish. With no layout stored, this does nothing.
     */
    protected void loadComplete(boolean isRefresh){
        if (smartRefreshLayout != null){
            if (isRefresh){
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadmore();
            }
        }
    }

    public void refresh(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null){
            this.smartRefreshLayout = smartRefreshLayout;
        }
        // Page numbering starts at 1.
        currentPage = 1;
        loadData(true);
    }

    public void loadMore(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout != null){
            this.smartRefreshLayout = smartRefreshLayout;
        }
        // Uses currentPage as left by the last successful non-empty load, without changing it
        // first.
        loadData(false);
    }

    /**
     * 拼接网路请求地址
     *
     * @param currentPage
     * @return
     */
    public abstract Call<BaseListModel<T>> getCall(int currentPage);

    /**
     * Empty or null messages are dropped without a toast.
     */
    protected void showToast(String message) {
        if (!TextUtils.isEmpty(message))
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 展示提示框
     */
    private QMUITipDialog mDialog;

    protected void showAlertDialog(String message) {
        showAlertDialog(message, null);
    }

    protected void showAlertDialog(String message, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is built once and then reused, so a different message or cancel listener
        // passed after the first call has no effect.
        if (mDialog == null) {
            mDialog = new QMUITipDialog.Builder(mContext)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(message)
                    .create();
            if (onCancelListener != null) {
                mDialog.setOnCancelListener(onCancelListener);
            }
            // Outside touches do not close the dialog, but the back key can, which then fires the
            // cancel listener.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }

    protected void hideAlertDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.mOnItemClickedListener = onItemClickedListener;
    }

    //item点击事件
    public interface OnItemClickedListener {
        /**
         * Receives the adapter position of the clicked item.
         */
        void onItemClickListener(int position);
    }


}

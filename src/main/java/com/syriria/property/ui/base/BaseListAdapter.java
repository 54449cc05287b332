/*
 * Narrows the paged list adapter to one item layout: rows are inflated from the layout returned by
 * getLayout and wrapped in the library's generic ViewHolder. Binding is handed to convertView with
 * the item at that position, while paging, the backing list and loading all come from the parent
 * class.
 */
package com.syriria.property.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 单列表
 *
 * @param <T>
 */
public abstract class BaseListAdapter<T> extends BaseMultListAdapter<T> {

    /**
     * Starts a first-page load at once through the parent constructor.
     */
    public BaseListAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * When isAutoLoading is false, nothing is fetched until refresh is called.
     */
    public BaseListAdapter(Context mContext, boolean isAutoLoading) {
        super(mContext, isAutoLoading);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so one layout serves every row. Inflating with attachToRoot false
        // lets the RecyclerView attach the view itself.
        return new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(getLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds this ViewHolder type.
        if (mDatas != null)
            convertView((ViewHolder) holder, mDatas.get(position), position);
    }

    /**
     * item的布局文件
     *
     * @return
     */
    public abstract int getLayout();

    /**
     * 对Item数据与视图进行绑定
     *
     * @param holder
     * @param bean
     * @param position
     */
    public abstract void convertView(ViewHolder holder, T bean, int position);


}

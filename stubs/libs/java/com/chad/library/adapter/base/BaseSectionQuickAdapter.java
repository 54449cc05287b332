/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseSectionQuickAdapter (library not served here): header
   rows use sectionHeadResId and convertHead(), item rows use layoutResId and convert(). Holders are plain
   BaseViewHolders. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateViewHolder always builds a plain BaseViewHolder and casts it to K, so a holder subclass
 * is never created, unlike the library, which instantiates the K type; there are no header,
 * footer, empty or load-more views.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final int SECTION_HEADER_VIEW = 0x00000444;
    protected List<T> mData;
    private final int mLayoutResId;
    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        mLayoutResId = layoutResId;
        mSectionHeadResId = sectionHeadResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : mLayoutResId;
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        T item = mData.get(position);
        if (item.isHeader) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected abstract void convertHead(K helper, T item);

    protected abstract void convert(K helper, T item);
}

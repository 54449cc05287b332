/*
 * Shows a two-level duty list fetched with NetworkRequest.dutyList: each top-level DutyBean is a
 * row holding its name and a nested RecyclerView of its children. Tapping a parent name or a child
 * row reports that entry's id and name through OnChooseListener, which is called without a null
 * check, so setOnChooseListener must run before the user can tap. BaseListAdapter handles loading;
 * this class supplies the layout, the request and the row binding.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syriria.property.R;
import com.syriria.property.entity.DutyBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class DutyAdapter extends BaseListAdapter<DutyBean> {

    /**
     * Receives the id and name of the chosen duty, whether it is a parent or a child.
     */
    public interface OnChooseListener{
        void onChoose(String id,String name);
    }
    private OnChooseListener mOnChooseListener;

    public DutyAdapter(Activity context) {
        super(context);
    }

    @Override
    public void convertView(ViewHolder holder,  DutyBean dutyBean, int position) {
        holder.setText(R.id.build_tv,dutyBean.name);

        holder.setOnClickListener(R.id.build_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnChooseListener.onChoose(dutyBean.id,dutyBean.name);
            }
        });

        // Each bind gives the nested list a new layout manager and adapter, so a recycled row
        // always shows the current item's children.
        RecyclerView mRecylerView = holder.getView(R.id.recyler_view);
        // Turning off nested scrolling lets the inner list scroll along with the outer one.
        mRecylerView.setNestedScrollingEnabled(false);
        mRecylerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecylerView.setAdapter(new CommonAdapter<DutyBean>(mContext,R.layout.duty_layout_item,dutyBean.children) {
            @Override
            protected void convert(ViewHolder holder,  DutyBean  childBean, int position) {
                holder.setText(R.id.duty_tv,childBean.name);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnChooseListener.onChoose(childBean.id,childBean.name);
                    }
                });

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.duty_layout;
    }

    @Override
    public Call<BaseListModel<DutyBean>> getCall(int curPage) {
        // curPage is not used, so every page request is the same call.
        return NetworkRequest.getInstance().dutyList();
    }

    public OnChooseListener getOnChooseListener() {
        return mOnChooseListener;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }
}

/*
 * Shows a collapsible three-level building tree for one project. Top-level SearchHouseBean rows
 * hold a nested list of ChildrenBuildingBean units, and each unit holds a further nested list of
 * its own children. Tapping a building or unit name flips its isSpread flag and rebinds that row,
 * so the list under it shows or hides. Tapping a bottom-level entry opens ChooseEndMeterActivity
 * with that entry's belongingsId and projectId. Expansion state is stored on the beans, not the
 * views, so it survives rebinding and recycling.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syriria.property.R;
import com.syriria.property.entity.ChildrenBuildingBean;
import com.syriria.property.entity.SearchHouseBean;
import com.syriria.property.ui.function.electric.ChooseEndMeterActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchHouseAdapter extends RecyclerView.Adapter<SearchHouseAdapter.Holder> {

    Activity mActivity;
    List<SearchHouseBean> buildingBeanList;
    /**
     * Passed unchanged to ChooseEndMeterActivity on every bottom-level tap.
     */
    public String projectId;

    public SearchHouseAdapter(Activity activity, List<SearchHouseBean> buildingBeanList, String projectId) {
        this.mActivity = activity;
        this.buildingBeanList = buildingBeanList;
        this.projectId = projectId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.choose_house_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.mBuildTv.setText(buildingBeanList.get(position).name);


        // Visibility comes from the bean, so a recycled holder takes the expansion state of the
        // item it now shows.
        if (buildingBeanList.get(position).isSpread) {
            holder.mRecylerView.setVisibility(View.VISIBLE);
        } else {
            holder.mRecylerView.setVisibility(View.GONE);
        }
        // The inner adapter is rebuilt on every bind, so rebinding a building row also picks up
        // each unit's current isSpread.
        holder.mRecylerView.setLayoutManager(new LinearLayoutManager(mActivity));
        holder.mRecylerView.setNestedScrollingEnabled(false);
        holder.mRecylerView.setAdapter(new CommonAdapter<ChildrenBuildingBean>(mActivity, R.layout.search_house_item_layout, buildingBeanList.get(position).children) {
            @Override
            protected void convert(ViewHolder holder, final ChildrenBuildingBean childrenBuildingBean, final int position) {

                TextView mUnitTv = holder.getView(R.id.unit_tv);
                mUnitTv.setText(childrenBuildingBean.name);

                RecyclerView mRecy = holder.getView(R.id.recyler_view);
                if (childrenBuildingBean.isSpread) {
                    mRecy.setVisibility(View.VISIBLE);
                } else {
                    mRecy.setVisibility(View.GONE);
                }
                mRecy.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecy.setNestedScrollingEnabled(false);
                // Bottom level: each entry shows its name, and a tap opens meter selection for
                // that entry.
                mRecy.setAdapter(new CommonAdapter<ChildrenBuildingBean>(mActivity, R.layout.search_house_item_layout2, childrenBuildingBean.children) {
                    @Override
                    protected void convert(ViewHolder holder, final ChildrenBuildingBean bean, int position) {

                        holder.setText(R.id.unit_tv, bean.name);
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ChooseEndMeterActivity.start(mActivity, bean.belongingsId, projectId);
                            }
                        });
                    }
                });

                // Inside this listener, notifyItemChanged belongs to the enclosing unit adapter
                // and position is the unit's index in it. Only that unit row rebinds; for example,
                // tapping the second unit flips its flag and redraws inner row 1.
                mUnitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        childrenBuildingBean.isSpread = !childrenBuildingBean.isSpread;
                        notifyItemChanged(position);
                    }
                });
            }
        });


        holder.mBuildTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the building's index captured at bind time. The outer adapter
                // rebinds that row, which rebuilds its nested adapters with the new flag.
                buildingBeanList.get(position).isSpread = !buildingBeanList.get(position).isSpread;
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return buildingBeanList == null ? 0 : buildingBeanList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.build_tv)
        TextView mBuildTv;
        @BindView(R.id.recyler_view)
        RecyclerView mRecylerView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

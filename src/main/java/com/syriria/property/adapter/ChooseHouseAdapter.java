/*
 * Shows buildings as expandable rows: each row holds the building name and a nested list of its
 * units. The units are shown only while the building's isSpread flag is true. Tapping the name
 * flips that flag on the bean itself and rebinds just that row through notifyItemChanged. Tapping
 * a unit opens ChooseHouseNumActivity with the unit id, a label joining building and unit names,
 * and the project id. The list passed in or via refresh is held by reference, so the flag changes
 * land on the caller's beans.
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
import com.syriria.property.entity.BuildingBean;
import com.syriria.property.entity.ChildrenBuildingBean;
import com.syriria.property.ui.function.electric.ChooseHouseNumActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChooseHouseAdapter extends RecyclerView.Adapter<ChooseHouseAdapter.Holder> {
    Activity mActivity;
    List<BuildingBean> buildingBeanList;
    public String projectId;

    public ChooseHouseAdapter(Activity activity, List<BuildingBean> buildingBeanList, String projectId) {
        mActivity = activity;
        this.buildingBeanList = buildingBeanList;
        this.projectId = projectId;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.choose_house_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.mBuildTv.setText(buildingBeanList.get(position).name);
        // Visibility is set both ways on every bind, because recycled holders may still carry the
        // state of another building.
        if (buildingBeanList.get(position).isSpread){
            holder.mRecylerView.setVisibility(View.VISIBLE);
        }else {
            holder.mRecylerView.setVisibility(View.GONE);
        }

        holder.mRecylerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Turning nested scrolling off makes the inner list move with the outer list instead of
        // scrolling on its own.
        holder.mRecylerView.setNestedScrollingEnabled(false);
        holder.mRecylerView.setAdapter(new CommonAdapter<ChildrenBuildingBean>(mActivity,R.layout.choose_house_item_layout,buildingBeanList.get(position).childrenBuilding) {


            @Override
            protected void convert(ViewHolder holder, final ChildrenBuildingBean childrenBuildingBean, int childPosition) {
                holder.setText(R.id.unit_tv,childrenBuildingBean.name);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label is the building name followed by the unit name with no
                        // separator; for example, building 'A' and unit '3' give 'A3'.
                        String unit = buildingBeanList.get(position).name + childrenBuildingBean.name;
                        ChooseHouseNumActivity.start(mContext,childrenBuildingBean.id,unit ,projectId);

                    }
                });

            }
        });


        holder.mBuildTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the bean and rebinding is what expands or collapses the row, since the
                // state lives on the bean and not on the holder.
                buildingBeanList.get(position).isSpread = !buildingBeanList.get(position).isSpread;
                notifyItemChanged(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so refresh(null) simply clears the view.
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

    public void refresh(List<BuildingBean> buildingBeanList){
        this.buildingBeanList = buildingBeanList;
        notifyDataSetChanged();
    }
}

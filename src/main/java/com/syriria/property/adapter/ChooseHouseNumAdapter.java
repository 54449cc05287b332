/*
 * Lists the house numbers of one unit, each row showing a BuildingBean's number. Tapping a number
 * opens ChooseEndMeterActivity with that house's belongingsId and the project id. The list is held
 * by reference and replaced whole by refresh, which redraws every row.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syriria.property.R;
import com.syriria.property.entity.BuildingBean;
import com.syriria.property.ui.function.electric.ChooseEndMeterActivity;

import java.util.List;

public class ChooseHouseNumAdapter extends RecyclerView.Adapter<ChooseHouseNumAdapter.Holder> {
    Activity mActivity;
    List<BuildingBean> buildingBeanList;
    public String projectId;

    public ChooseHouseNumAdapter(Activity activity, List<BuildingBean> buildingBeanList,String projectId) {
        mActivity = activity;
        this.buildingBeanList = buildingBeanList;
        this.projectId = projectId;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.choose_house_num_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.mUnitTv.setText(buildingBeanList.get(position).number);

        // The listener sits on the TextView, not the whole row, so only taps on the number
        // navigate. The position captured at bind time selects the bean.
        holder.mUnitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseEndMeterActivity.start(mActivity,buildingBeanList.get(position).belongingsId,projectId);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return buildingBeanList == null ? 0 : buildingBeanList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.unit_tv)
        TextView mUnitTv;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Swaps in the new list and redraws all rows; passing null empties the view.
     */
    public void refresh(List<BuildingBean> buildingBeanList){
        this.buildingBeanList = buildingBeanList;
        notifyDataSetChanged();
    }

}

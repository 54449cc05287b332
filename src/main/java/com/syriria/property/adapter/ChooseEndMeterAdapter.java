/*
 * Lists the meters that belong to one holding, identified by belongingsId, and picks each row's
 * icon from the meter name. Tapping a row opens ElectricEndActivity for that meter together with
 * the project id.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.entity.MeterBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.syriria.property.ui.function.electric.ElectricEndActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class ChooseEndMeterAdapter extends BaseListAdapter<MeterBean> {
    public String belongingsId;
    public String projectId;

    public ChooseEndMeterAdapter(Activity context, String belongingsId,String projectId) {
        super(context,false);
        this.belongingsId = belongingsId;
        this.projectId = projectId;
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final MeterBean meterBean, int position) {
        holder.setText(R.id.name_tv,meterBean.name);
        ImageView mAvatar = holder.getView(R.id.avatar_iv);
        // Checks run in order and the first match wins: 电 picks the electric icon, 水 water, 气 gas,
        // and anything else gets the generic icon. A name such as '电水表' therefore shows the
        // electric icon.
        if (meterBean.name.contains("电")){
            Glide.with(mContext).load(R.mipmap.ic_electric_meter).into(mAvatar);
        }else if (meterBean.name.contains("水")){
            Glide.with(mContext).load(R.mipmap.ic_water_meter).into(mAvatar);
        }else if (meterBean.name.contains("气")){
            Glide.with(mContext).load(R.mipmap.ic_gas_meter).into(mAvatar);
        }else {
            Glide.with(mContext).load(R.mipmap.ic_other_meter).into(mAvatar);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElectricEndActivity.start(mContext,meterBean.id,projectId);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.electric_style_layout;
    }

    /**
     * curPage is not used, so the whole meter list for belongingsId comes back in one call.
     * projectId is only passed on when a row is tapped.
     */
    @Override
    public Call<BaseListModel<MeterBean>> getCall(int curPage) {
        return NetworkRequest.getInstance().userMeterList(belongingsId);
    }
}

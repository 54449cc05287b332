/*
 * Lists meter types for one project and information type, loaded through
 * NetworkRequest.meterTypeList with those two values as request options. Each row shows the type's
 * name and an icon chosen from its type text. A tap opens ChooseMeterActivity with the info type,
 * the project id and that meter type's id.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.entity.MeterTypeBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.syriria.property.ui.function.electric.ChooseMeterActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;

import retrofit2.Call;

//电表类型列表
public class MeterStyleAdapter extends BaseListAdapter<MeterTypeBean> {

    public String infoType;
    public String projectId;

    public MeterStyleAdapter(Activity context,String infoType,String projectId) {
        // infoType and projectId are set before refresh(null) loads, because getCall reads both
        // fields.
        super(context, false);
        this.infoType = infoType;
        this.projectId = projectId;
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final  MeterTypeBean meterTypeBean, int position) {
        holder.setText(R.id.name_tv,meterTypeBean.name);

        ImageView mAvatar = holder.getView(R.id.avatar_iv);
        // Checks run in this order, so a type containing both 电 and 水 gets the electric icon; a
        // type matching none of the three gets the other-meter icon.
        if(meterTypeBean.type.contains("电")){
            Glide.with(mContext).load(R.mipmap.ic_electric_meter).into(mAvatar);
        }else if(meterTypeBean.type.contains("水")){
            Glide.with(mContext).load(R.mipmap.ic_water_meter).into(mAvatar);
        }else if(meterTypeBean.type.contains("气")){
            Glide.with(mContext).load(R.mipmap.ic_gas_meter).into(mAvatar);
        }else {
            Glide.with(mContext).load(R.mipmap.ic_other_meter).into(mAvatar);
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ChooseMeterActivity.start(mContext,infoType,projectId,meterTypeBean.id);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.electric_style_layout;
    }

    @Override
    public Call<BaseListModel<MeterTypeBean>> getCall(int curPage) {
        // curPage is not used; every request carries only these two options.
        HashMap<String, Object> otpions = new HashMap<>();
        otpions.put("infoType",infoType);
        otpions.put("projectId",projectId);

        return NetworkRequest.getInstance().meterTypeList(otpions);
    }
}

/*
 * Lists meters matching an info type, project and meter type, fetched through
 * NetworkRequest.meterList with those three values as query options. Each row shows the name,
 * meter number and install location. A tap opens the total-meter screen when infoType equals
 * MeterType.TOTAL, or the apportionment screen otherwise.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.syriria.property.R;
import com.syriria.property.entity.MeterBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.syriria.property.ui.function.electric.ElectricApportionmentActivity;
import com.syriria.property.ui.function.electric.ElectricTotalActivity;
import com.syriria.property.ui.function.electric.MeterType;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;

import retrofit2.Call;

public class ChooseMeterAdapter extends BaseListAdapter<MeterBean> {
    public String infoType;
    public String projectId;
    public String meterTypeId;

    public ChooseMeterAdapter(Activity context, String infoType, String projectId, String meterTypeId) {
        super(context,false);
        this.infoType = infoType;
        this.projectId =projectId;
        this.meterTypeId = meterTypeId;
        // Runs after all three filters are assigned, as getCall builds its query from them.
        refresh(null);

    }

    @Override
    public void convertView(ViewHolder holder, final MeterBean meterBean, int position) {
        holder.setText(R.id.title_tv,meterBean.name);
        // An empty or null sn leaves just the '表号：' label, so the row never shows the word null
        // for the number.
        holder.setText(R.id.num_tv,TextUtils.isEmpty(meterBean.sn)?"表号：":"表号："+meterBean.sn);
        holder.setText(R.id.address_tv,"位置 "+meterBean.installLocation);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.equals accepts null, so a null infoType falls through to the
                // apportionment screen unless TOTAL is null too.
                if (TextUtils.equals(infoType, MeterType.TOTAL)){
                    ElectricTotalActivity.start(mContext,meterBean.id);
                }else {
                    ElectricApportionmentActivity.start(mContext,meterBean.id);
                }
            }
        });

    }


    @Override
    public int getLayout() {
        return R.layout.choose_electric_apportion_layout;
    }

    @Override
    public Call<BaseListModel<MeterBean>> getCall(int curPage) {
        // curPage is ignored and the three filters are the only query values; a null filter is
        // still put into the map.
        HashMap<String, Object> otpions = new HashMap<>();
        otpions.put("infoType",infoType);
        otpions.put("projectId",projectId);
        otpions.put("meterTypeId",meterTypeId);

        return NetworkRequest.getInstance().meterList(otpions);
    }


}

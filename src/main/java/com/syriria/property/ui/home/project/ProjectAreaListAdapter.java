/*
 * Adapter for the city list. Each row shows a CityBean's name, the data comes from the
 * getProjectArea request, and a row tap is passed to the listener as the row position.
 */
package com.syriria.property.ui.home.project;

import android.content.Context;
import android.view.View;

import com.syriria.property.R;
import com.syriria.property.entity.CityBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class ProjectAreaListAdapter extends BaseListAdapter<CityBean> {

    public ProjectAreaListAdapter(Context context) {
        super(context);
    }

    @Override
    public void convertView(final ViewHolder holder, final CityBean cityBean, final int position) {
        holder.setText(R.id.project_name_tv,cityBean.name);
        // The click handler is attached only if a listener is already set when the row is bound,
        // so a listener set later reaches only rows bound after that.
        if(mOnItemClickedListener != null){
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickedListener.onItemClickListener(position);
                }
            });
        }
    }

    @Override
    public int getLayout() {
        return R.layout.project_item_layout;
    }

    @Override
    public Call<BaseListModel<CityBean>> getCall(int curPage) {
        // curPage is not used, so every call builds the same city request.
        return NetworkRequest.getInstance().getProjectArea();
    }


}

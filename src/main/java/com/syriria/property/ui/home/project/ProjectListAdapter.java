/*
 * Adapter for the project list of one area. Each row shows a project's name and, when present, its
 * address, and the data comes from getProject for the current area name. The area is kept in a
 * field that getCall reads, so reloadData changes it and then refreshes, and the constructor
 * starts the first load at once.
 */
package com.syriria.property.ui.home.project;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syriria.property.R;
import com.syriria.property.entity.ProjectBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class ProjectListAdapter extends BaseListAdapter<ProjectBean> {

    private String areaName;

    public ProjectListAdapter(Context context,String areaName) {
        super(context,false);
        this.areaName = areaName;
        // Loading starts only after areaName is assigned, because getCall reads that field; with
        // the two lines swapped, the first request would carry a null area.
        this.refresh(null);
    }

    public void reloadData(String areaName){
        this.areaName = areaName;
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, ProjectBean projectBean, final int position) {
        holder.setText(R.id.project_name_tv,projectBean.name);
        String address = projectBean.address;
        // A null or empty address hides the address view. The else branch makes it visible again,
        // because a recycled row may have been hidden for an earlier item.
        if(TextUtils.isEmpty(address)){
            holder.getView(R.id.project_address_tv).setVisibility(View.GONE);
        }else{
            holder.setText(R.id.project_address_tv,address);
            holder.getView(R.id.project_address_tv).setVisibility(View.VISIBLE);
        }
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
    public Call<BaseListModel<ProjectBean>> getCall(int curPage) {
        // curPage is not used; the request depends only on areaName.
        return NetworkRequest.getInstance().getProject(areaName);
    }
}

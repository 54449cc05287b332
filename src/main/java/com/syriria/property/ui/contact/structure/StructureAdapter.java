/*
 * List adapter for the child organizations of one StructureBean. Each row shows only the
 * organization's name, and every request goes to getDownOrganization with that bean's id.
 */
package com.syriria.property.ui.contact.structure;

import android.content.Context;

import com.syriria.property.R;
import com.syriria.property.entity.StructureBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class StructureAdapter extends BaseListAdapter<StructureBean> {

    StructureBean structureBean;
    public StructureAdapter(Context context, StructureBean structureBean) {
        super(context,false);
        // Assigned before refresh(null) because getCall reads structureBean.id.
        this.structureBean=structureBean;
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, StructureBean data, int position) {
        holder.setText(R.id.department_tv,data.name);
    }

    @Override
    public int getLayout() {
        return R.layout.organization_item_layout;
    }

    @Override
    public Call<BaseListModel<StructureBean>> getCall(int curPage) {
        // curPage is ignored, so a request for any page returns the same full list of children.
        return NetworkRequest.getInstance().getDownOrganization(structureBean.id);
    }
}

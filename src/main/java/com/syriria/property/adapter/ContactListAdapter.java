/*
 * Shows the contact categories as fixed entry rows and routes a tap by row position, not by the
 * category's content. Row 0 fetches the top organization and opens its structure screen, row 1
 * opens personal contacts and row 2 opens IM groups. Any later row opens ContactCategoryActivity
 * for that category. The list must therefore keep those three entries first and in that order, or
 * taps will open the wrong screen.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syriria.property.R;
import com.syriria.property.entity.ContactCategoryBean;
import com.syriria.property.entity.StructureBean;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.contact.contact.ActivityPersonalContact;
import com.syriria.property.ui.contact.contact.ContactCategoryActivity;
import com.syriria.property.ui.contact.structure.StructureActivity;
import com.syriria.property.ui.im.IMGroupActivity;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.Holder> {
    Activity mActivity;
    List<ContactCategoryBean> categoryList;

    public ContactListAdapter(Activity activity, List<ContactCategoryBean> categoryList) {
        this.categoryList = categoryList;
        mActivity = activity;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.contacts_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // position is captured at bind time and decides the route; categoryBean only supplies the
        // id and name for rows from index 3 on.
        final ContactCategoryBean categoryBean = categoryList.get(position);
        holder.mTitleTv.setText(categoryBean.name);
        holder.mStructureLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, in a list of five rows, taps on rows 3 and 4 go to
                // ContactCategoryActivity with their own ids.
                if (position == 0) {
                    queryCompanyId();
                }else if (position == 1){
                    Intent intent = new Intent(mActivity, ActivityPersonalContact.class);
                    mActivity.startActivity(intent);
                }else if (position == 2){
                    IMGroupActivity.start(mActivity);
                }else {
                    ContactCategoryActivity.start(mActivity,categoryBean.id,categoryBean.name);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView mTitleTv;
        @BindView(R.id.structure_lt)
        LinearLayout mStructureLt;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Replaces the list and redraws all rows; the position routing applies to the new list as it
     * stands.
     */
    public void refresh(List<ContactCategoryBean> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    /**
     * Fetches the top organization while NetUtils shows a loading message, then opens
     * StructureActivity with its name, id and member list.
     */
    private void queryCompanyId() {
        NetUtils<BaseObjectModel<StructureBean>> netUtils = new NetUtils<>(mActivity, mActivity.getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getTopOrganization(), new ResponseCallBack<BaseObjectModel<StructureBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<StructureBean> baseObjectModel) {
                // Code 0 means success, and a success without data opens nothing. Any other code
                // shows the server's msg as a toast.
                if (baseObjectModel.code == 0) {
                    StructureBean structureBean = baseObjectModel.getData();
                    if (structureBean != null) {
                        StructureActivity.start(mActivity, structureBean.name, structureBean.id, structureBean.memberList);
                    }
                } else {
                    Toast.makeText(mActivity, baseObjectModel.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}

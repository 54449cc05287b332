/*
 * Starts empty and fills itself: the constructor calls refresh, whose callback replaces mDatas
 * with the server list and redraws. Each row hides the group header of its item layout.
 */
package com.syriria.property.ui.contact.contact;

import android.app.Activity;
import android.view.View;

import com.syriria.property.R;
import com.syriria.property.entity.ContactBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's address book (mailList/list): each contact's name and phone.
 */
public class AdapterContact extends CommonAdapter<ContactBean> {

    public AdapterContact(Activity activity) {
        // A new mutable list is passed because refresh clears and refills it in place.
        super(activity, R.layout.item_personal_contact2_header, new ArrayList<ContactBean>());
        refresh();
    }

    /**
     * Loads the address book again from the server.
     */
    public void refresh() {
        new NetUtils<BaseListModel<ContactBean>>(mContext).enqueue(NetworkRequest.getInstance().getContactList(),
                new ResponseCallBack<BaseListModel<ContactBean>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<ContactBean> model) {
                        // Only code 0 changes the list. Any other code, like a failed request,
                        // keeps the rows already shown.
                        if (model.code == 0) {
                            List<ContactBean> contacts = model.getData();
                            mDatas.clear();
                            // A null data field counts as an empty address book: the list is
                            // cleared and shown empty.
                            if (contacts != null) {
                                mDatas.addAll(contacts);
                            }
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
    }

    @Override
    protected void convert(ViewHolder holder, ContactBean contactBean, int position) {
        // This list has no groups, so the header view of the item layout stays hidden.
        holder.getView(R.id.group_name_tv).setVisibility(View.GONE);
        holder.setText(R.id.name_tv, contactBean.name);
        holder.setText(R.id.phone_tv, contactBean.phone);
    }
}

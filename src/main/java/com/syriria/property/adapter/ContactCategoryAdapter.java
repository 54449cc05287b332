/*
 * Lists contact categories from NetworkRequest.contactCategoryList. Tapping a row opens
 * ContactCategoryActivity with that category's id and name.
 */
package com.syriria.property.adapter;

import android.app.Activity;
import android.view.View;

import com.syriria.property.R;
import com.syriria.property.entity.ContactCategoryBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.syriria.property.ui.contact.contact.ContactCategoryActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class ContactCategoryAdapter extends BaseListAdapter<ContactCategoryBean> {

    public ContactCategoryAdapter(Activity context) {
        // Uses the single-argument parent constructor and, unlike the other list adapters here,
        // does not call refresh itself.
        super(context);
    }

    @Override
    public void convertView(ViewHolder holder, final ContactCategoryBean categoryBean, int position) {
        holder.setText(R.id.title_tv,categoryBean.name);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactCategoryActivity.start(mContext,categoryBean.id,categoryBean.name);
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.contacts_items;
    }

    /**
     * curPage is not used; the whole category list comes back from one request.
     */
    @Override
    public Call<BaseListModel<ContactCategoryBean>> getCall(int curPage) {
        return NetworkRequest.getInstance().contactCategoryList();
    }
}

/*
 * Shows the contact groups of one category, fetched in one request by NetworkRequest.contactsList,
 * with each group's contacts nested in an inner list inside its row. Tapping a contact opens a
 * dialog showing the number. Confirming starts a phone call at once when CALL_PHONE is held;
 * otherwise it asks for that permission and keeps the dialog open. The dialog field is shared by
 * every contact row, so only the most recently opened dialog is reachable through it.
 */
package com.syriria.property.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.syriria.property.R;
import com.syriria.property.entity.CategoryBean;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.base.BaseListAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

public class CategoryAdapter extends BaseListAdapter<CategoryBean> {
    public String categoryId;
    /**
     * Replaced each time showDialog runs. The button listeners read this field rather than a
     * local, so they act on the dialog created last.
     */
    QMUIDialog qmuiDialog;
    public Activity context;

    public CategoryAdapter(Activity context,  String categoryId) {
        super(context,false);
        this.categoryId = categoryId;
        this.context = context;
        // Called last so that categoryId is already set when getCall reads it, should refresh
        // trigger a load.
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, CategoryBean categoryBean, int position) {
        holder.setText(R.id.group_name_tv,categoryBean.name);
        RecyclerView mRc = holder.getView(R.id.recycler);
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // keeps the previous group's contacts.
        mRc.setLayoutManager(new LinearLayoutManager(mContext));
        mRc.setAdapter(new CommonAdapter<UserBean>(mContext,R.layout.item_category_layout2,categoryBean.contactsList) {
            @Override
            protected void convert(ViewHolder holder, UserBean contactBean, int position) {
                holder.setText(R.id.name_tv,contactBean.name);
                holder.setText(R.id.phone_tv,contactBean.phone);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callPhone(contactBean.phone);
                    }
                });

            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.item_category_layout;
    }

    /**
     * Ignores curPage and always requests the whole list for categoryId.
     */
    @Override
    public Call<BaseListModel<CategoryBean>> getCall(int curPage) {
        return NetworkRequest.getInstance().contactsList(categoryId);
    }

    private void callPhone(String phone){
        showDialog(phone);
    }

    private void showDialog(String phone){
        //提示对话框
        qmuiDialog= new QMUIDialog(context);
        final View view= LayoutInflater.from(context).inflate(R.layout.show_phone_dialog,null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qmuiDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission the dialog stays open and no call is made. After
                // granting, the user must tap confirm again, because nothing here resumes the
                // call.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    qmuiDialog.dismiss();
                    // ACTION_CALL dials at once instead of opening the dialer, which is why the
                    // permission check comes first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            }
        });
        qmuiDialog.setContentView(view);
        qmuiDialog.show();
    }

}

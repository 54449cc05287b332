/*
 * Shows the user's contacts fetched from the server, grouped visually by groupName, with a top-bar
 * button that opens the add-contact screen. The datas field is shared by the adapter, the fetch
 * callback and the delete callback. getContactList replaces its contents, deletePerson removes one
 * row, and both then toggle the empty-state view. Tapping a row opens a confirmation dialog that
 * places a call once CALL_PHONE is granted, and long-pressing a row that has a server id asks to
 * delete it. Returning from the add screen with RESULT_OK triggers a full reload.
 */
package com.syriria.property.ui.contact.contact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.entity.ContactBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.NoDataType;
import com.syriria.property.utils.NoDataUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivityPersonalContact extends BaseTopbarActivity {

    /**
     * This same list instance is handed to the adapter, so callbacks change it in place rather
     * than reassigning it.
     */
    List<ContactBean> datas = new ArrayList<>();
    @BindView(R.id.recyler_view)
    RecyclerView recyclerView;
    CommonAdapter<ContactBean> commonAdapter;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.no_data_tv)
    TextView mNoDataTv;
    /**
     * Holds the delete confirmation dialog between the button press and the server reply, which
     * dismisses it.
     */
    QMUIDialog mDialog;

    /**
     * Builds five sample contacts in two groups, listed group by group so the header logic in
     * convert shows each group name once.
     */
    private List<ContactBean> getTestDatas() {
        List<ContactBean> datas = new ArrayList<>();
        ContactBean bean = new ContactBean();
        bean.name = "客服一";
        bean.phone = "1550000001";
        bean.groupName = "物业中心";
        ContactBean bean1 = new ContactBean();
        bean1.name = "客服二";
        bean1.phone = "1550000002";
        bean1.groupName = "物业中心";
        datas.add(bean);
        datas.add(bean1);

        ContactBean bean2 = new ContactBean();
        bean2.name = "张三(主任)";
        bean2.phone = "1550000003";
        bean2.groupName = "业主委员会";
        ContactBean bean3 = new ContactBean();
        bean3.name = "李四(副主任)";
        bean3.phone = "1550000004";
        bean3.groupName = "业主委员会";
        ContactBean bean4 = new ContactBean();
        bean4.name = "王五";
        bean4.phone = "1550000005";
        bean4.groupName = "业主委员会";
        datas.add(bean2);
        datas.add(bean3);
        datas.add(bean4);
        return datas;
    }

    @Override
    protected String getToolbarTitle() {
        return "通讯录";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initData() {
        // The button reuses a QMUI id as its view id. Request code 100 is matched in
        // onActivityResult.
        mTopBar.addRightImageButton(R.mipmap.ic_add_black, R.id.qmui_topbar_left_drawable_id)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActivityPersonalContact.this, ActivityPersonalContactEdit.class);
                        startActivityForResult(intent, 100);
                    }
                });

        // The row layout includes a group header view that convert shows or hides for each row.
        commonAdapter = new CommonAdapter<ContactBean>(this, R.layout.item_personal_contact2_header, datas) {
            @Override
            protected void convert(ViewHolder holder, final ContactBean contactBean, final int position) {
                holder.setText(R.id.name_tv, contactBean.name);
                holder.setText(R.id.phone_tv, contactBean.phone);

                // A header shows only where groupName differs from the previous row, so rows must
                // arrive sorted by group. Example: groups A, A, B give headers on rows 0 and 2.
                // Row 0 compares against null, so it shows a header unless its own groupName is
                // also null.
                String lastGroupName = null;
                if (position != 0) {
                    lastGroupName = datas.get(position - 1).groupName;
                }
                if (TextUtils.equals(lastGroupName, contactBean.groupName)) {
                    holder.getView(R.id.group_name_tv).setVisibility(View.GONE);
                } else {
                    // An empty or null groupName at a group boundary gets a fixed fallback label.
                    holder.setText(R.id.group_name_tv, TextUtils.isEmpty(contactBean.groupName) ? "我的联系人" : contactBean.groupName);
                    holder.getView(R.id.group_name_tv).setVisibility(View.VISIBLE);
                }
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // Only contacts with a server id can be deleted. Returning false leaves
                        // the press unconsumed, so the tap handler then runs as well.
                        if (!TextUtils.isEmpty(contactBean.id)) {
                            // position is the index captured when this row was bound.
                            showDeleteDialog(contactBean, position);
                            // Consumed, so lifting the finger does not also call the contact.
                            return true;
                        }
                        return false;
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does not dial directly; callPhone first shows a confirmation dialog.
                        callPhone(contactBean.phone);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
        // The adapter already exists here, so the fetch callback can notify it.
        getContactList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening the edit screen. The whole list is reloaded
        // rather than patched.
        if (resultCode == RESULT_OK && requestCode == 100) {
            getContactList();
        }
    }

    /**
     * Success requires code 0; any other code shows the server message and leaves the list as it
     * was. onFailureCallback is empty, so a failed request also leaves the list unchanged.
     */
    private void getContactList() {
        NetUtils<BaseListModel<ContactBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getContactList(), new ResponseCallBack<BaseListModel<ContactBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ContactBean> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    List<ContactBean> datas = baseObjectModel.getData();
                    // Clears and refills the field, not the local variable of the same name that
                    // shadows it.
                    ActivityPersonalContact.this.datas.clear();
                    // getData must return a non-null list here, because addAll of null throws.
                    ActivityPersonalContact.this.datas.addAll(datas);
                    commonAdapter.notifyDataSetChanged();
                    // An empty result shows the no-contact placeholder in place of the list.
                    if (ActivityPersonalContact.this.datas == null || ActivityPersonalContact.this.datas.isEmpty()) {
                        NoDataUtils.setTextView(ActivityPersonalContact.this, R.mipmap.ic_no_contact_bg, mNoDataTv, NoDataType.noContact);
                        mNoDataLt.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataLt.setVisibility(View.GONE);
                    }
                } else {
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Every dial goes through showDialog's confirmation.
     */
    private void callPhone(String phone) {
        showDialog(phone);
    }

    /**
     * Reassigned on each showDialog call; the buttons' listeners dismiss whichever dialog is
     * current.
     */
    QMUIDialog qmuiDialog;

    private void showDialog(final String phone) {
        // A fresh dialog is built on every tap.
        qmuiDialog = new QMUIDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.show_phone_dialog, null);
        dialogView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, this only requests it and leaves the dialog open, so the
                // user must press confirm again after granting.
                if (ContextCompat.checkSelfPermission(ActivityPersonalContact.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ActivityPersonalContact.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                } else {
                    qmuiDialog.dismiss();
                    // ACTION_CALL starts the call immediately rather than opening the dialer,
                    // which is why CALL_PHONE is required.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
        qmuiDialog.setContentView(dialogView);
        qmuiDialog.show();
    }

    private void showDeleteDialog(ContactBean contactBean, int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("删除联系人")
                .setMessage("是否确定删除联系人 " + contactBean.name + "?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("删除", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The delete action does not close the dialog itself. It stores it so that
                        // deletePerson can dismiss it only after the server confirms.
                        mDialog = dialog;
                        deletePerson(contactBean.id, position);
                    }
                })
                .show();
    }

    /**
     * position is the index captured when the row was bound, so removing by it assumes the list
     * has not changed since.
     */
    private void deletePerson(String id, final int position) {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().remove(id), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    showToast(baseObjectModel.msg);
                    // Removes the row locally instead of reloading. The whole adapter is then
                    // refreshed so later rows recompute their group headers.
                    ActivityPersonalContact.this.datas.remove(position);
                    commonAdapter.notifyDataSetChanged();
                    if (ActivityPersonalContact.this.datas == null || ActivityPersonalContact.this.datas.isEmpty()) {
                        NoDataUtils.setTextView(ActivityPersonalContact.this, R.mipmap.ic_no_contact_bg, mNoDataTv, NoDataType.noContact);
                        mNoDataLt.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataLt.setVisibility(View.GONE);
                    }
                    // On a non-zero code the confirmation dialog stays open.
                    mDialog.dismiss();
                } else {
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}

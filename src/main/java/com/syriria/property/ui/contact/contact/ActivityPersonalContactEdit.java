/*
 * Form for adding a personal contact: the user types or picks a name and phone number, and the
 * top-bar button sends them to the server. Picking launches a contact picker through ContactUtil
 * with request code 100, and the first returned contact fills both fields. A successful save
 * returns RESULT_OK so the list screen reloads.
 */
package com.syriria.property.ui.contact.contact;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syriria.property.R;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.ContactUtil;

import java.util.List;

public class ActivityPersonalContactEdit extends BaseTopbarActivity {
    @BindView(R.id.contactAdd_name)
    EditText nameTv;
    @BindView(R.id.contactAdd_phone)
    EditText phoneTv;

    /**
     * Starts without a request code, so no result reaches the caller; the list screen uses
     * startActivityForResult instead.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, ActivityPersonalContactEdit.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_contact_edit;
    }

    @Override
    protected void initData() {
        // The button reuses a QMUI id as its view id.
        mTopBar.addRightTextButton("完成", R.id.qmui_topbar_left_drawable_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContact();
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return "添加联系人";
    }

    @OnClick(R.id.phone_iv)
    protected void phoneClicked() {
        ContactUtil.startContactActivity(this, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {//选择联系人页面返回的
            // Only the first returned contact is used.
            List<ContactUtil.Contact> contacts = ContactUtil.getContact(this, data);
            if (contacts != null && contacts.size() > 0) {
                ContactUtil.Contact contact = contacts.get(0);
                nameTv.setText(contact.getName());
                // Moves the cursor to the end of the inserted name.
                nameTv.setSelection(nameTv.length());
                // Spaces and hyphens are stripped, so 12-34 56 becomes 123456.
                phoneTv.setText(contact.getPhone().replace(" ", "").replace("-", ""));
            }
        }
    }

    /**
     * Phone is checked before name, so with both empty only the phone prompt appears. Values are
     * sent as typed, without trimming.
     */
    private void saveContact() {
        String phone = phoneTv.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }
        String name = nameTv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入联系人姓名");
            return;
        }

        NetUtils<BaseObjectModel> netUtils = new NetUtils<>(this, getString(R.string.tips_data_committing));
        netUtils.enqueue(NetworkRequest.getInstance().saveContact(name, phone), new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    showToast("添加成功");
                    // RESULT_OK is what makes the list screen reload.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a non-zero code the screen stays open with the entered values.
                    showToast(baseObjectModel.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}

/*
 * Shows one level of an organization tree and lets the user pick a member from it. initData reads
 * the org id and member list from the launching intent and requests that org's child departments;
 * comfirmData then builds a list where the departments sit in one header block above the member
 * rows. Tapping a department opens another instance of this activity for that department via
 * startActivityForResult. Tapping a member returns it and finishes, and onActivityResult passes a
 * pick made at a deeper level back up one level at a time.
 */
package com.syriria.property.ui.function.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.entity.StructureBean;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class StructureWebActivity extends BaseTopbarActivity {

    public static String TAG_PERSON = "tag_person";
    /**
     * Request code for nested levels, checked in onActivityResult so that only results from a
     * child level of this screen are forwarded.
     */
    public static int PERSON_EQUEST = 101;
    /**
     * Set from the intent in initData before loadOrganizations sends it to getDownOrganization.
     */
    String orgId;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyler_view)
    RecyclerView mRecyclerView;
    /**
     * Members of this level, shown as the selectable rows; may be null when the intent carries no
     * list.
     */
    ArrayList<UserBean> members;

    /**
     * Writes the same three extra keys that getToolbarTitle and initData read, and that the
     * department click handler writes when it opens a nested level.
     */
    public static void start(Context context, String title, String organizationId, ArrayList<UserBean> members) {
        Intent starter = new Intent(context, StructureWebActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("orgId", organizationId);
        starter.putParcelableArrayListExtra("members", members);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to a fixed default title.
        if (TextUtils.isEmpty(title)) {
            title = "组织架构";
        }
        return title;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initData() {
        // Both pull gestures are off because the list is loaded once and not refreshed or paged.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);

        orgId = getIntent().getStringExtra("orgId");
        members = getIntent().getParcelableArrayListExtra("members");
        // Runs after orgId is read, since the request is built from it.
        loadOrganizations();
    }

    private void loadOrganizations() {
        NetUtils<BaseListModel<StructureBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getDownOrganization(orgId), new ResponseCallBack<BaseListModel<StructureBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<StructureBean> baseObjectModel) {
                // Code 0 means success; any other code shows the server message as a toast. A null
                // data list on success leaves the list unset.
                if (baseObjectModel.code == 0) {
                    List<StructureBean> structureBeanList = baseObjectModel.getData();
                    if (structureBeanList != null) {
                        comfirmData(structureBeanList);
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
     * The departments from the response become the header and the intent's members become the body
     * rows. Copying members into a new list gives the adapter an empty list rather than null when
     * there are no members.
     */
    private void comfirmData(List<StructureBean> structureBeanList) {
        List<UserBean> userBeans = new ArrayList<>();
        if (members != null) {
            userBeans.addAll(members);
        }
        CommonAdapter commonAdapter = new CommonAdapter<UserBean>(this, R.layout.organization_member_item_layout, userBeans) {
            @Override
            protected void convert(ViewHolder holder, final UserBean data, int position) {
                holder.setText(R.id.name_tv, data.name);
                final ImageView mAvatar = holder.getView(R.id.avatar_iv);
                // The avatar URL is IMAGE_URL followed by the member's avatar path, with a default
                // image shown if loading fails.
                Glide.with(StructureWebActivity.this).load(NetworkRequest.IMAGE_URL + data.avatar).error(R.mipmap.ic_default_img).into(mAvatar);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns the tapped UserBean under "data", the same key onActivityResult
                        // reads from a child level.
                        Intent intent = new Intent();
                        intent.putExtra("data", data);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        // The wrapper puts the header at adapter position 0. With 3 departments and 5 members the
        // list has 6 items: one header holding 3 department rows, then 5 member rows.
        HeaderAndFooterWrapper mHeaderAdapter = new HeaderAndFooterWrapper(commonAdapter);
        LinearLayout headerView = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        headerView.setOrientation(LinearLayout.VERTICAL);
        // The 20 px bottom padding separates the department block from the member rows.
        headerView.setPadding(0, 0, 0, 20);
        // Adds one inflated row per department, in response order.
        for (final StructureBean data : structureBeanList) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.organization_item_layout, null);
            TextView nameTv = itemView.findViewById(R.id.department_tv);
            nameTv.setText(data.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("title", data.name);
                    intent.putExtra("orgId", data.id);
                    // The department's own member list becomes the "members" extra that the nested
                    // instance reads in initData.
                    intent.putExtra("members", data.memberList);
                    intent.setClass(StructureWebActivity.this, StructureWebActivity.class);
                    startActivityForResult(intent,PERSON_EQUEST);
                }
            });
            headerView.addView(itemView);
        }
        mHeaderAdapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mHeaderAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child level is ignored, so this level stays open and the user can pick
        // again.
        if (resultCode == Activity.RESULT_OK && requestCode == PERSON_EQUEST) {
            Intent intent = new Intent();
            // Copies the child's "data" extra into a new result and finishes. A pick two levels
            // down therefore finishes the child, then this level, and so on up the chain.
            intent.putExtra("data", (Parcelable) data.getParcelableExtra("data"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}

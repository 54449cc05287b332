/*
 * Lists the current user's chat groups and shows an empty placeholder when the server returns
 * none. The list is fetched once on start and again whenever an "im_group_update" message reaches
 * handleMessage. getGroupList sends the request behind a loading dialog, and on code 0 setData
 * builds a fresh adapter over the returned list. Rows of the same type that sit next to each other
 * share one header. Tapping a row opens the group chat with its groupId and type, and the top-bar
 * add button opens IMGroupTeamActivity.
 */
package com.syriria.property.ui.im;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.entity.ChatGroupBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.NoDataType;
import com.syriria.property.utils.NoDataUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMGroupActivity extends BaseTopbarActivity {
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyler_view)
    RecyclerView mRv;
    @BindView(R.id.no_data_tv)
    TextView mNoDataTv;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;

    /**
     * Needs no extras because the request in getGroupList takes no arguments.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IMGroupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        return "我的群聊";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initData() {
        mTopBar.addRightImageButton(R.mipmap.ic_add_black, R.id.qmui_topbar_left_drawable_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IMGroupActivity.this, IMGroupTeamActivity.class);
                // Request code 100 tags the result coming back from the team screen.
                startActivityForResult(intent, 100);
            }
        });
        // Both pull gestures are off, so the list reloads only through initData or handleMessage.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        getGroupList();
    }

    /**
     * The response code decides the outcome: 0 passes the data to setData, and any other value
     * shows the server's msg as a toast and leaves the current list untouched.
     */
    private void getGroupList() {
        NetUtils<BaseListModel<ChatGroupBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getMyGroup(), new ResponseCallBack<BaseListModel<ChatGroupBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ChatGroupBean> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    setData(baseObjectModel.getData());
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
     * Each call replaces the adapter rather than updating it, so a refresh rebuilds every row. On
     * a null or empty list the method returns before touching the adapter, so any earlier adapter
     * stays attached behind the now visible placeholder.
     */
    private void setData(final List<ChatGroupBean> datas) {
        if (datas == null || datas.isEmpty()) {
            NoDataUtils.setTextView(this, R.mipmap.ic_no_contact_bg, mNoDataTv, NoDataType.noGroup);
            mNoDataLt.setVisibility(View.VISIBLE);
            return;
        }
        mNoDataLt.setVisibility(View.GONE);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(new CommonAdapter<ChatGroupBean>(this, R.layout.item_group_team_item_layout, datas) {
            @Override
            protected void convert(ViewHolder holder, final ChatGroupBean chatGroupBean, int position) {
                // Rows are recycled, so the header is hidden first and shown again only when this
                // row starts a new type. Otherwise a reused view could keep a stale header.
                holder.getView(R.id.header_lt).setVisibility(View.GONE);
                ImageView mAvatar = holder.getView(R.id.avatar_iv);
                // lastGroup is the item just above this one, or null at position 0, which
                // therefore always gets a header. Example: types WORK, WORK, INTEREST give headers
                // at positions 0 and 2 only.
                ChatGroupBean lastGroup = null;
                if (datas.size() - 1 >= position) {
                    if (position != 0)
                        lastGroup = datas.get(position - 1);
                }
                // show the type header only where the group type changes
                if (lastGroup == null || !TextUtils.equals(lastGroup.type, chatGroupBean.type)) {
                    holder.setText(R.id.group_name_tv, chatGroupBean.name);
                    String typeName;
                    // Any type other than the three known ones, null included, falls through to
                    // the fourth header text.
                    if (TextUtils.equals(chatGroupBean.type, GroupType.WORK)) {
                        typeName = getString(R.string.hint_teamJoinHeader_1);
                    } else if (TextUtils.equals(chatGroupBean.type, GroupType.INTEREST)) {
                        typeName = getString(R.string.hint_teamJoinHeader_2);
                    } else if (TextUtils.equals(chatGroupBean.type, GroupType.ORGANIZATION)) {
                        typeName = getString(R.string.hint_teamJoinHeader_3);
                    } else {
                        typeName = getString(R.string.hint_teamJoinHeader_4);
                    }
                    holder.setText(R.id.header_tv, typeName);
                    holder.getView(R.id.header_lt).setVisibility(View.VISIBLE);
                }

                // Same type mapping as the header, here choosing a fixed local icon instead of a
                // per-group image.
                if (TextUtils.equals(chatGroupBean.type, GroupType.WORK)) {
                    Glide.with(mContext).load(R.mipmap.ic_work_bg).into(mAvatar);
                } else if (TextUtils.equals(chatGroupBean.type, GroupType.INTEREST)) {
                    Glide.with(mContext).load(R.mipmap.ic_interest_bg).into(mAvatar);
                } else if (TextUtils.equals(chatGroupBean.type, GroupType.ORGANIZATION)) {
                    Glide.with(mContext).load(R.mipmap.ic_organization_bg).into(mAvatar);
                } else {
                    Glide.with(mContext).load(R.mipmap.ic_owner_bg).into(mAvatar);
                }
                holder.setText(R.id.group_name_tv, chatGroupBean.name);
                // The count is the allnum field followed by the 人 suffix, so 12 shows as "12人".
                holder.setText(R.id.group_count_tv, chatGroupBean.allnum + "人");
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final chatGroupBean captured by this listener ties each click to the
                        // item bound to the row at that time.
                        IMChatActivity.startForGroup(IMGroupActivity.this, chatGroupBean.groupId, chatGroupBean.type);
                    }
                });
            }
        });

    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Reloads with the same loading dialog; every other message type is handled only by the
        // base class.
        if (TextUtils.equals(messageType, "im_group_update"))
            getGroupList();
    }
}

/*
 * Loads the members of a group by its server id and lists each one with avatar and name.
 * getGroupPerson fetches the list behind a loading dialog, and on code 0 setPersonData installs a
 * new adapter over it. Tapping a member other than the current user opens that person's details
 * with the member's id and type.
 */
package com.syriria.property.ui.im;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.GroupDetailBean;
import com.syriria.property.net.BaseListModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class IMGroupMemberActivity extends BaseTopbarActivity {

    /**
     * id is the group's server id as passed by IMGroupDetailActivity, not the chat groupId.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, IMGroupMemberActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_group_member);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_member;
    }

    private String id;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        getGroupPerson();
    }

    private void getGroupPerson() {
        // A non-zero code shows the server message and leaves the list as it was.
        NetUtils<BaseListModel<GroupDetailBean>> netUtils = new NetUtils<>(this, getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getGroupUsers(id), new ResponseCallBack<BaseListModel<GroupDetailBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<GroupDetailBean> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    setPersonData(baseObjectModel.getData());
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
     * Unlike the group list, this screen has no empty placeholder; the returned list goes straight
     * to the adapter.
     */
    private void setPersonData(List<GroupDetailBean> groupData) {
        CommonAdapter<GroupDetailBean> commonAdapter = new CommonAdapter<GroupDetailBean>(this,
                R.layout.group_person_item_layout, groupData) {
            @Override
            protected void convert(ViewHolder holder, final GroupDetailBean data, int position) {
                CircleImageView mAvatar = holder.getView(R.id.avatar_iv);

                // The image address is IMAGE_URL with the member's avatar path appended; a failed
                // load shows the default image.
                Glide.with(IMGroupMemberActivity.this)
                        .load(NetworkRequest.IMAGE_URL + data.avatar)
                        .error(R.mipmap.ic_default_img)
                        .into(mAvatar);
                holder.setText(R.id.name_tv, data.name);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Comparing with the signed-in user's id keeps the current user's own row
                        // from opening a detail page.
                        if (!TextUtils.equals(data.id, MApplication.getInstance().mUserBean.id)) {
                            IMPersonDetailActivity.start(IMGroupMemberActivity.this, data.id, data.type);
                        }
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(commonAdapter);
    }
}

/*
 * Shows one group's name, notice and member count, and lets the user mute the group locally.
 * initData starts the detail request and then reads the muted groups stored for the current user
 * from IMGroupDao to set the no_message toggle. Toggling stores or deletes the loaded
 * GroupDetailBean. It also installs a new EaseUI settings provider whose vibrate and sound answers
 * depend on isOpen and groupId. Tapping the detail area opens the member list, which needs the
 * server id that is known only after the response arrives.
 */
package com.syriria.property.ui.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.GroupDetailBean;
import com.syriria.property.entity.IMGroupDao;
import com.syriria.property.net.BaseObjectModel;
import com.syriria.property.net.NetUtils;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.net.ResponseCallBack;
import com.syriria.property.ui.base.BaseTopbarActivity;

import java.util.List;

public class IMGroupDetailActivity extends BaseTopbarActivity {

    public static void start(Context context, String groupId) {
        Intent starter = new Intent(context, IMGroupDetailActivity.class);
        starter.putExtra("groupId", groupId);
        context.startActivity(starter);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_group_detail);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_group_detail;
    }

    @BindView(R.id.group_name_tv)
    TextView mGroupNameTv;
    @BindView(R.id.group_notice_tv)
    TextView mGroupNoticeTv;
    @BindView(R.id.group_num_tv)
    TextView mGroupNumTv;

    @BindView(R.id.no_message)
    TextView mNoMessage;
    /**
     * True when this group is in the local muted list; the toggle's selected state mirrors it.
     */
    boolean isOpen = false;

    String groupId;
    /**
     * Read from the application's user once, when the activity object is created, and stamped on
     * every record that is stored or deleted.
     */
    String parentId = MApplication.getInstance().mUserBean.id;
    GroupDetailBean groupDetailBean;

    @Override
    protected void initData() {
        // The request is only queued here, so the local check below sets the toggle even while the
        // request is still pending.
        groupId = getIntent().getStringExtra("groupId");
        getGroupInfo();

        // Muted groups are matched by groupId; a null or empty result leaves the toggle off.
        List<GroupDetailBean> dataList = new IMGroupDao(this).queryByParentId(parentId);
        if (dataList == null || dataList.isEmpty()) {
            isOpen = false;
        } else {
            for (GroupDetailBean bean : dataList) {
                if (TextUtils.equals(bean.groupId, groupId)) {
                    isOpen = true;
                }
            }
        }
        mNoMessage.setSelected(isOpen);
    }

    private void getGroupInfo() {
        NetUtils<BaseObjectModel<GroupDetailBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().getGroupInfo(groupId), new ResponseCallBack<BaseObjectModel<GroupDetailBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<GroupDetailBean> baseObjectModel) {
                if (baseObjectModel.code == 0) {
                    // The loaded bean is kept because the toggle stores and deletes this same
                    // object.
                    groupDetailBean = baseObjectModel.getData();
                    setGroupData();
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
     * Server id of the group, which is distinct from groupId; setGroupData sets it and the member
     * list receives it.
     */
    String id;

    private void setGroupData() {
        // A successful response without data leaves the screen unfilled and id null, which keeps
        // the member list closed.
        if (groupDetailBean == null) {
            return;
        }
        id = groupDetailBean.id;
        mGroupNameTv.setText(groupDetailBean.name);
        mGroupNoticeTv.setText(groupDetailBean.notice);
        mGroupNumTv.setText(groupDetailBean.allnum + "人");
    }

    @OnClick({R.id.group_detail_lt, R.id.no_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_detail_lt:
                // Opens the member list with the server id rather than groupId, once it has loaded.
                if (id == null) {
                    break;
                }
                IMGroupMemberActivity.start(this, id);
                break;
            case R.id.no_message:
                // The view's selected state drives the toggle: selected turns muting off,
                // otherwise on. Before the group info has loaded there is nothing to store.
                if (groupDetailBean == null) {
                    break;
                }
                if (mNoMessage.isSelected()) {
                    //开启
                    mNoMessage.setSelected(false);
                    unblockGroup();
                } else {
                    //关闭
                    mNoMessage.setSelected(true);
                    blockGroup();
                }
                break;
        }
    }

    private void blockGroup() {
        if (groupDetailBean != null) {
            // parentId ties the stored row to the current user, matching the queryByParentId
            // lookup in initData.
            groupDetailBean.parentId = parentId;
            new IMGroupDao(this).insert(groupDetailBean);
            isOpen = true;
            settings();
        }
    }

    private void unblockGroup() {
        if (groupDetailBean != null) {
            groupDetailBean.parentId = parentId;
            // delete receives the same bean with parentId set, matching the fields the insert
            // stored.
            new IMGroupDao(this).delete(groupDetailBean);
            isOpen = false;
            settings();
        }
    }


    private void settings() {
        // The provider is replaced on each toggle and applies across EaseUI. It stays in place
        // after this screen closes and only knows about this one group.
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isSpeakerOpened() {
                return false;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                // Vibration and sound are allowed unless the message comes from this group while
                // isOpen is true. Notification and speaker always return false.
                return !isOpen || !TextUtils.equals(message.conversationId(), groupId);
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return isMsgVibrateAllowed(message);
            }

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return false;
            }
        });
    }
}

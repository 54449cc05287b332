/*
 * Lists the signed-in user's received messages from local storage in sorted order, or shows an
 * empty-state panel. initData sets up the empty-state text, queries ReceivMessageDao by the user's
 * id when a user is present, sorts the result, and then either shows the panel or builds the
 * adapter. handleMessage reacts to REFRESH_MESSAGE by refreshing that adapter, or by rerunning
 * initData if none exists yet.
 */
package com.syriria.property.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syriria.property.R;
import com.syriria.property.adapter.ReceivMessageAdapter;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.MessageType;
import com.syriria.property.entity.ReceivMessage;
import com.syriria.property.entity.ReceivMessageDao;
import com.syriria.property.ui.base.BaseTopbarActivity;
import com.syriria.property.utils.NoDataType;
import com.syriria.property.utils.NoDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageActivity extends BaseTopbarActivity {
    @BindView(R.id.recyler)
    RecyclerView mRecyler;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.no_data_tv)
    TextView mNoDataTv;

    ReceivMessageAdapter messageAdapter;

    @Override
    protected String getToolbarTitle() {
        return "我的消息";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {
        NoDataUtils.setTextView(this, R.mipmap.ic_no_message_bg, mNoDataTv, NoDataType.noNewMessage);
        // The list starts empty, so with no signed-in user the empty-state panel is shown.
        List<ReceivMessage> messages = new ArrayList<>();
        if (MApplication.getInstance().mUserBean != null) {
            ReceivMessageDao messageDao = new ReceivMessageDao(this);
            messages = messageDao.queryByParentId(MApplication.getInstance().mUserBean.id);

            // Sorting uses ReceivMessage's own compareTo.
            Collections.sort(messages);
        }
        // An empty result keeps messageAdapter null, which is what handleMessage checks later.
        if (messages == null || messages.isEmpty()) {
            mNoDataLt.setVisibility(View.VISIBLE);
        } else {
            mNoDataLt.setVisibility(View.GONE);
            // This is the only place the adapter is created, and it is handed the sorted list.
            messageAdapter = new ReceivMessageAdapter(this, messages);
            mRecyler.setLayoutManager(new LinearLayoutManager(this));
            mRecyler.setAdapter(messageAdapter);
        }
    }

    @Override
    protected void handleMessage(String messageType) {
        // The base handling runs first, and then this screen reacts to its own message type.
        super.handleMessage(messageType);
        // the adapter exists only once there were messages to show; until then the screen loads again
        if (TextUtils.equals(messageType, MessageType.REFRESH_MESSAGE)) {
            if (messageAdapter != null) {
                messageAdapter.refresh();
            } else {
                initData();
            }
        }
    }
}

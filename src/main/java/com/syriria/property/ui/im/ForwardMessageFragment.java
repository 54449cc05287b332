/*
 * Lists the user's conversations and asks for confirmation before forwarding a message to the one
 * tapped. The message id comes from its arguments and is handed to an embedded
 * EaseConversationListFragment. On a tap, it reads the display name and user types from the
 * conversation's last message, shows a dialog with that name, and on confirm posts FORWARD_MESSAGE
 * and opens IMChatActivity with the forward id. While the fragment is visible and resumed, it
 * turns off the app-wide IM notification flag.
 */
package com.syriria.property.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.MessageType;
import com.syriria.property.ui.base.BaseFragment;
import com.syriria.property.utils.RxBus;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * 到底发送到哪
 */
public class ForwardMessageFragment extends BaseFragment implements EaseConversationListFragment.EaseConversationListItemClickListener {
    EaseConversationListFragment mConversationListFragment;
    protected Bundle fragmentArgs;
    private String   forward_msg_id;
    private String   groupType;
    QMUIDialog qmuiDialog;
    private String nickName;
    private String avatar;
    private String talkType;
    private String mineType;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        fragmentArgs = getArguments();
        // The same key is read back by ForwardMessageActivity and IMChatActivity, so all three
        // must agree on "forward_msg_id".
        forward_msg_id = fragmentArgs.getString("forward_msg_id");
        //获取会话列表
        mConversationListFragment = new EaseConversationListFragment();
        //EaseConversationListFragment里面，点击item事件在EaseConversationListItemClickListener里进行处理
        mConversationListFragment.setConversationListItemClickListener(this);
        //把要转发的消息id传给子fragment
        Bundle bundle = new Bundle();
        bundle.putString("forward_msg_id", forward_msg_id);
        mConversationListFragment.setArguments(bundle);
        // The list is added as a child fragment into R.id.conversationFragment, so it belongs to
        // this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().add(R.id.conversationFragment, mConversationListFragment).commit();
    }

    @Override
    public void onListItemClicked(final EMConversation conversation) {//会话列表item点击事件
        EMMessage lastMessage = conversation.getLastMessage();
        // Fields a missing attribute leaves unread are null, not their values from an earlier click.
        nickName = avatar = talkType = mineType = groupType = null;
        try {
            // Attribute names depend on direction, following what
            // IMChatFragment.onSetMessageAttributes stamps. A received message carries the peer's
            // own "nickName", "avatar" and "type", and its "talkType" is this user's type. A sent
            // message carries the peer under "talkName", "talkAvatar" and "talkType", and this
            // user under "type".
            if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
                nickName = lastMessage.getStringAttribute("nickName");
                avatar = lastMessage.getStringAttribute("avatar");
                talkType = lastMessage.getStringAttribute("type");
                mineType = lastMessage.getStringAttribute("talkType");
            } else {
                nickName = lastMessage.getStringAttribute("talkName");
                avatar = lastMessage.getStringAttribute("talkAvatar");
                talkType = lastMessage.getStringAttribute("talkType");
                mineType = lastMessage.getStringAttribute("type");
            }
            groupType = lastMessage.getStringAttribute("groupType");


        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // A group is found only when the conversation id names a group known to the group manager.
        // Its group name then replaces any name read from the message.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
        if (group!=null){
            nickName=group.getGroupName();

        }

        // A new dialog is built on each tap and stored in qmuiDialog, so both button listeners
        // dismiss the dialog shown most recently.
        qmuiDialog = new QMUIDialog(getActivity());
        View contentView = getLayoutInflater().inflate(R.layout.show_forward_dialog, null);
        TextView mNameTv = contentView.findViewById(R.id.name_tv);
        mNameTv.setText(nickName);
        contentView.findViewById(R.id.cancel_tv)   .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiDialog.dismiss();

            }
        });

        contentView.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting first lets ForwardMessageActivity and any IMChatActivity handling this
                // event finish themselves.
                RxBus.getInstance().post(MessageType.FORWARD_MESSAGE);
                if (EMConversation.EMConversationType.GroupChat == conversation.getType()) {
                    // The 2 and 1 chat types match IMChatActivity's group and single-chat
                    // starters. A conversation of any other type starts nothing, but the dialog is
                    // still dismissed.
                    IMChatActivity.start(getContext(), conversation.conversationId(), 2,groupType,forward_msg_id);
                } else if (EMConversation.EMConversationType.Chat == conversation.getType()) {
                    IMChatActivity.start(getContext(), conversation.conversationId(), 1,nickName,avatar,talkType,mineType,forward_msg_id);
                }
                qmuiDialog.dismiss();
            }
        });
        qmuiDialog.setContentView(contentView);
        qmuiDialog.show();
    }

    @Override
    public void onListItemLongClicked(EMConversation conversation) {
        //可以自定义处理
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        //刷新会话列表
        mConversationListFragment.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden fragment sets the flag to true and a shown one sets it to false. onResume and
        // onPause drive the same flag, so it is false only while this screen is visible and
        // running.
        super.onHiddenChanged(hidden);
        //隐藏时显示IM消息，可见时不显示
        MApplication.getInstance().isNeedNotifyImMessage=hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        //不显示IM消息
        MApplication.getInstance().isNeedNotifyImMessage=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //显示IM消息
        MApplication.getInstance().isNeedNotifyImMessage=true;
    }
}

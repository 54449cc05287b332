/*
 * Hosts the conversation list as a child fragment and acts as its item-click and title-click
 * listener. A tap opens a one-to-one or group chat, using profile details read from the
 * conversation's last message. A long press asks whether to delete the conversation. The
 * fragment's visibility drives an application-wide flag, `isNeedNotifyImMessage`, which is true
 * while the fragment is hidden or paused and false while it is resumed.
 */
package com.syriria.property.ui.fragment;

import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.syriria.property.R;
import com.syriria.property.application.MApplication;
import com.syriria.property.ui.base.BaseFragment;
import com.syriria.property.ui.im.IMChatActivity;
import com.syriria.property.ui.im.IMGroupActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class MessageFragment extends BaseFragment
        implements EaseConversationListFragment.EaseConversationListItemClickListener, EaseConversationListFragment.EaseRightTitleClickListener{

    /**
     * Created in initData; refresh() calls straight into it, so initData must have run before
     * anything calls refresh().
     */
    EaseConversationListFragment mConversationListFragment;


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mConversationListFragment = new EaseConversationListFragment();

        // Both listeners are set before the child is added, so taps reach this fragment from the
        // first time the list is shown.
        mConversationListFragment.setConversationListItemClickListener(this);
        mConversationListFragment.setRightTitleClickListener(this);

        Bundle args = new Bundle();
        args.putString("forward_msg_id","");

        // Arguments are attached before the transaction, while the child is not yet added to any
        // manager.
        mConversationListFragment.setArguments(args);

        // The child manager ties the list's lifecycle to this fragment and places it in the
        // conversationFragment container of fragment_message.
        getChildFragmentManager().beginTransaction().add(R.id.conversationFragment, mConversationListFragment)
                .commit();
    }

    /**
     * 点击事件(点击好友，进入会话)
     *
     * @param conversation 点击的会话
     */
    @Override
    public void onListItemClicked(EMConversation conversation) {
        // Profile details travel as attributes on the last message, so a conversation whose last
        // message lacks them opens with empty strings.
        EMMessage lastMessage = conversation.getLastMessage();
        String nickname = "";
        String avatar = "";
        String currentType = "";
        String talker = "";
        String groupType = "";
        try {
            // For a received message, the sender's own keys describe the other party. For a sent
            // message, the talk-prefixed keys do. "type" and "talkType" therefore swap between
            // talker and currentType.
            if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
                nickname =  lastMessage.getStringAttribute("nickName");
                avatar =  lastMessage.getStringAttribute("avatar");
                talker =  lastMessage.getStringAttribute("type");
                currentType =  lastMessage.getStringAttribute("talkType");
            } else {
                nickname =  lastMessage.getStringAttribute("talkName");
                avatar =  lastMessage.getStringAttribute("talkAvatar");
                talker =  lastMessage.getStringAttribute("talkType");
                currentType =  lastMessage.getStringAttribute("type");
            }

            groupType =  lastMessage.getStringAttribute("groupType");

        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // Group chats need only the id and groupType. Conversation types other than GroupChat and
        // Chat open nothing.
        if (EMConversation.EMConversationType.GroupChat == conversation.getType()) {
            IMChatActivity.startForGroup(getContext(),conversation.conversationId(),groupType);
        } else if (EMConversation.EMConversationType.Chat == conversation.getType()) {
            IMChatActivity.startForUser(getContext(),conversation.conversationId(),nickname,avatar,talker,currentType);
        }

    }

    /**
     * 长按事件(长按好友Item，弹出 删除会话)
     *
     * @param conversation 点击的会话
     */
    @Override
    public void onListItemLongClicked(final EMConversation conversation) {
        // Declared final so the delete action can read the checkbox state when it is pressed.
        final QMUIDialog.CheckBoxMessageDialogBuilder dialogBuilder = new QMUIDialog.CheckBoxMessageDialogBuilder(getContext());

        dialogBuilder.setTitle("是否确定删除当前会话?")
                .setMessage("删除聊天记录")
                .setChecked(false)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("删除", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The checkbox value is passed as the second argument, so a ticked box
                        // also asks the SDK to remove stored messages. The list is then refreshed
                        // so the removed row disappears.
                        EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(),dialogBuilder.isChecked());
                        refresh();
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 刷新
     */
    public void refresh(){
        mConversationListFragment.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden means true and shown means false, matching the pause and resume handlers below.
        MApplication.getInstance().isNeedNotifyImMessage = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        MApplication.getInstance().isNeedNotifyImMessage = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MApplication.getInstance().isNeedNotifyImMessage = true;
    }


    /**
     * 顶部
     */
    @Override
    public void onRightItemClicked() {
        // The title's right item opens the group screen.
        IMGroupActivity.start(getContext());
    }
}

/*
 * Runs one chat screen on top of EaseChatFragment and registers itself as that fragment's helper.
 * It stamps each outgoing message with the current user's identity and the peer's name, avatar and
 * types, which the conversation list later reads back by direction. Taps on avatars and on the
 * details button open group or person detail screens. A long press offers copy, forward and
 * delete. While resumed, it publishes the open conversation id in IMPlatformUtils and clears it on
 * pause.
 */
package com.syriria.property.ui.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.UserBean;
import com.syriria.property.net.NetworkRequest;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class IMChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    UserBean userBean;
    private String type;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after the parent's setup, so the helper callbacks reach this class from then
        // on.
        setChatFragmentHelper(this);
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // When no user is logged in, the message goes out with none of these attributes.
        // groupType, chatName, chatAvatar and talkType are inherited fields, not declared in this
        // class.
        userBean = MApplication.getInstance().mUserBean;
        if (userBean != null) {
            message.setAttribute("userId", userBean.id);
            message.setAttribute("nickName", userBean.name);
            // The stored avatar is a path, so the image server prefix is added to make it a full
            // address.
            message.setAttribute("avatar", NetworkRequest.IMAGE_URL + userBean.avatar);
            message.setAttribute("imId", userBean.imId);
            message.setAttribute("type", userBean.type);
            message.setAttribute("groupType", groupType);
            message.setAttribute("talkName", chatName);
            message.setAttribute("talkAvatar", chatAvatar);
            message.setAttribute("talkType", talkType);
        }


    }

    @Override
    public void onEnterToChatDetails() {//点击群聊设置按钮
        IMGroupDetailActivity.start(getContext(), toChatUsername);

    }

    @Override
    public void onPersonDetails(EMConversation emConversation) {//点击进入单聊个人信息，注意区分私聊和用户
        EMMessage emMessage = emConversation.getLastMessage();
        // The type defaults to "". With no last message, the talkType passed in is used. A
        // received message gives the sender's own "type", and a sent one gives the "talkType"
        // stamped on it, so both branches name the peer's type. A read that throws leaves the
        // value empty.
        String type = "";
        if (emMessage == null) {
            type = talkType;
        } else {
            try {
                if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                    type = emMessage.getStringAttribute("type");
                } else {
                    type = emMessage.getStringAttribute("talkType");
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

        IMPersonDetailActivity.start(getContext(), toChatUsername, type);
    }

    @Override
    public void onAvatarClick(String username, EMMessage message) {
        // A missing attribute leaves type empty, not at its value from an earlier click.
        type = "";
        try {
            type = message.getStringAttribute("type");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Only group chats open a person screen from an avatar, and tapping your own avatar does
        // nothing. Avatar taps in single chats do nothing.
        if (EMConversation.EMConversationType.GroupChat == conversation.getType()) {
            {
                if (TextUtils.equals(username, MApplication.getInstance().mUserBean.id)) {


                } else {

                    IMPersonDetailActivity.start(getContext(), username, type);
                }


            }

        }

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(final EMMessage message) {//实现消息长按监听
        showMenuDialog(message);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set while this chat is in front and reset to "" on pause, so IMPlatformUtils can tell
        // which conversation is open.
        IMPlatformUtils.getInstance(getContext()).openConversationId = toChatUsername;
    }

    @Override
    public void onPause() {
        super.onPause();
        IMPlatformUtils.getInstance(getContext()).openConversationId = "";

    }

    private void showMenuDialog(final EMMessage message) {
        final String[] items;
        // The copy option appears only when the body's string form starts with "txt".
        if (TextUtils.equals(message.getBody().toString().substring(0, 3), "txt")) {
            items = new String[]{"复制", "转发", "删除"};

        } else {
            items = new String[]{"转发", "删除"};

        }

        new QMUIDialog.MenuDialogBuilder(getActivity())
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dispatches by label, so these strings must match the ones in items exactly.
                        switch (items[which]) {
                            case "复制":
                                // copy cuts the first five characters and the last one from this
                                // string. For a string of length 12 it keeps indexes 5 to 10.
                                copy(message.getBody().toString());
                                break;
                            case "转发":
                                Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                                // The key matches what ForwardMessageActivity reads and passes on
                                // to its fragment.
                                intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
                                startActivity(intent);
                                break;
                            case "删除":
                                delete(message);
                                break;


                        }
                        dialog.dismiss();

                    }
                })
                .show();
    }

    //复制到粘贴板
    private void copy(String body) {
        String msg = body.substring(5, body.length() - 1);
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", msg);
        cm.setPrimaryClip(mClipData);


    }

    //删除
    private void delete(EMMessage message) {
        // Removes the message from the stored conversation, then refreshes the list so the row
        // disappears.
        conversation.removeMessage(message.getMsgId());
        messageList.refresh();

    }

}

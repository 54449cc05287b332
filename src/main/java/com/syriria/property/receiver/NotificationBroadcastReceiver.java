package com.syriria.property.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.syriria.property.ui.im.IMChatActivity;

/**
 * Tap on a chat notification posted by IMPlatformUtils: opens the chat of that message, with the
 * extras IMChatActivity reads (the same ones IMPlatformUtils' launch intent uses).
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_CLICKED = "notification_clicked";
    /**
     * Value of the "type" extra for chat messages.
     */
    public static final int TYPE_CHAT = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), ACTION_CLICKED)
                || intent.getIntExtra("type", -1) != TYPE_CHAT) {
            return;
        }
        EMMessage message = intent.getParcelableExtra("lastMessage");
        if (message == null) {
            return;
        }
        Intent start = new Intent(context, IMChatActivity.class);
        start.putExtra(IMChatActivity.KEY_DATA, message.conversationId());
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            start.putExtra(IMChatActivity.KEY_TYPE, 2);
            start.putExtra(IMChatActivity.KEY_GROUP_TYPE, message.getStringAttribute("groupType", ""));
        } else {
            // A received message carries the sender's details; a sent one the peer's under "talk" keys.
            boolean received = message.direct() == EMMessage.Direct.RECEIVE;
            start.putExtra(IMChatActivity.KEY_TYPE, 1);
            start.putExtra(IMChatActivity.KEY_CHAT_NAME,
                    message.getStringAttribute(received ? "nickName" : "talkName", ""));
            start.putExtra(IMChatActivity.KEY_CHAT_AVATAR,
                    message.getStringAttribute(received ? "avatar" : "talkAvatar", ""));
            start.putExtra(IMChatActivity.KEY_TALK_TYPE,
                    message.getStringAttribute(received ? "type" : "talkType", ""));
            start.putExtra(IMChatActivity.KEY_MINE_TYPE,
                    message.getStringAttribute(received ? "talkType" : "type", ""));
        }
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
    }
}

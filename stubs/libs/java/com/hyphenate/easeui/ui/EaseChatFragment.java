/*
 * Stand-in for the EaseUI fork's EaseChatFragment (UI kit not served here): one chat screen built
 * without layouts - a top bar (back, the chat's name, details button), the message list, and a text
 * box with a send button. Arguments: chatType (1 single, 2 group), userId (peer or group id),
 * talkName, talkAvatar, groupType, talkType, forward_msg_id (a message to send again on opening).
 * Clicks and the attributes of each outgoing message go to the EaseChatFragmentHelper.
 */
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * Reads its arguments once in onCreateView, opens or creates the EMClient conversation for userId,
 * and builds the bar, message list and input in code. Every send, from the send button or the
 * forwarded message in onStart, goes through sendMessage. sendMessage marks group chats, lets the
 * helper add attributes, sends through the chat manager and scrolls to the last row. The message
 * listener is registered only from onResume to onPause, so messages that arrive while paused show
 * at the next resume's refresh. With no helper set, clicks on the bar, bubbles and avatars do
 * nothing.
 */
public class EaseChatFragment extends Fragment {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected String groupType;
    protected String chatName;
    protected String chatAvatar;
    protected String talkType;
    protected EMConversation conversation;
    protected EaseChatMessageList messageList;
    protected EMMessage contextMenuMessage;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected TextView titleView;
    protected EditText inputView;
    private boolean forwardHandled;

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onPersonDetails(EMConversation conversation);

        void onAvatarClick(String username, EMMessage message);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * Refreshes once per batch if any message belongs to this conversation. Unlike EaseUI's
     * fragment, it marks nothing as read.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage m : messages) {
                if (TextUtils.equals(m.conversationId(), toChatUsername)) {
                    messageList.refreshSelectLast();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        chatName = fragmentArgs.getString("talkName");
        chatAvatar = fragmentArgs.getString("talkAvatar");
        groupType = fragmentArgs.getString("groupType");
        talkType = fragmentArgs.getString("talkType");
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, chatType == CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);

        android.content.Context c = inflater.getContext();
        int dp = (int) c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF0F0F0);

        LinearLayout bar = new LinearLayout(c);
        bar.setId(R.id.ease_title_bar);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        TextView back = barButton(c, R.id.ease_title_left, "返回", dp);
        back.setOnClickListener(v -> getActivity().onBackPressed());
        titleView = new TextView(c);
        titleView.setId(R.id.ease_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        TextView details = barButton(c, R.id.ease_title_right, "详情", dp);
        details.setOnClickListener(v -> {
            if (chatFragmentHelper == null) {
                return;
            }
            if (chatType == CHATTYPE_GROUP) {
                chatFragmentHelper.onEnterToChatDetails();
            } else {
                chatFragmentHelper.onPersonDetails(conversation);
            }
        });
        bar.addView(back);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, 48 * dp, 1));
        bar.addView(details);
        root.addView(bar);

        messageList = new EaseChatMessageList(c);
        messageList.init(conversation, new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username, EMMessage message) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username, message);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username);
                }
            }
        });
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(c);
        input.setGravity(Gravity.CENTER_VERTICAL);
        input.setBackgroundColor(Color.WHITE);
        input.setPadding(6 * dp, 4 * dp, 6 * dp, 4 * dp);
        inputView = new EditText(c);
        inputView.setId(R.id.ease_chat_input);
        Button send = new Button(c);
        send.setId(R.id.ease_chat_send);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = inputView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                inputView.setText("");
                sendTextMessage(text);
            }
        });
        input.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);

        updateTitle();
        messageList.refreshSelectLast();
        return root;
    }

    private static TextView barButton(android.content.Context c, int id, String text, int dp) {
        TextView b = new TextView(c);
        b.setId(id);
        b.setText(text);
        b.setTextSize(15);
        b.setTextColor(0xFF333333);
        b.setPadding(14 * dp, 12 * dp, 14 * dp, 12 * dp);
        return b;
    }

    /** Group: the group's name; single chat: the name passed in, else the profile provider's. */
    protected void updateTitle() {
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            titleView.setText(group != null ? group.getGroupName() : toChatUsername);
        } else {
            titleView.setText(EaseUserUtils.getNick(toChatUsername, chatName));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done here rather than at creation so that the helper set in onActivityCreated adds the attributes.
        if (!forwardHandled) {
            forwardHandled = true;
            String forwardMsgId = fragmentArgs.getString("forward_msg_id");
            if (!TextUtils.isEmpty(forwardMsgId)) {
                forwardMessage(forwardMsgId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        updateTitle();
        messageList.refreshSelectLast();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** Sends the text of the message with that id (from any conversation) to this chat. */
    protected void forwardMessage(String forwardMsgId) {
        EMMessage message = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        if (message != null && message.getType() == EMMessage.Type.TXT) {
            sendTextMessage(((EMTextMessageBody) message.getBody()).getMessage());
        }
    }

    /**
     * Only text can be sent from this screen, whereas EaseUI's chat input also sends voice, images
     * and other types.
     */
    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }
}

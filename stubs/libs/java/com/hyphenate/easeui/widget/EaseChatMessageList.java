/*
 * Stand-in for EaseUI's EaseChatMessageList (UI kit not served here): the messages of one conversation,
 * each row with the sender's avatar and name (from the user-profile provider) and the text bubble;
 * own messages on the right. Built without layouts; ids from stubs/libs/res/values/easeui.xml.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * refresh() copies the conversation's getAllMessages() into the adapter on the main thread.
 * refreshSelectLast() then selects the last row twice, once at once and once after layout. The
 * rows call the listener without a null check, so init() must come before any click. The profile
 * provider gives each name and avatar; a received message falls back to its nickName and avatar
 * attributes, and an own message has no fallback.
 */
public class EaseChatMessageList extends ListView {
    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username, EMMessage message);

        void onUserAvatarLongClick(String username);
    }

    private EMConversation conversation;
    private MessageListItemClickListener listener;
    private final List<EMMessage> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(getItem(position));
        }
    };

    public EaseChatMessageList(Context context) {
        super(context);
        setId(R.id.ease_message_list);
        setDivider(null);
        setAdapter(adapter);
    }

    public void init(EMConversation conversation, MessageListItemClickListener listener) {
        this.conversation = conversation;
        this.listener = listener;
    }

    /** Reloads the conversation's messages; may be called from any thread. */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::refresh);
            return;
        }
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::refreshSelectLast);
            return;
        }
        refresh();
        setSelection(messages.size() - 1);
        post(() -> setSelection(messages.size() - 1));  // again once laid out: a selection made before that is lost
    }

    /**
     * Draws only text bodies; any other type shows an empty bubble, unlike EaseUI, which has rows
     * for images, voice and more.
     */
    private View row(final EMMessage m) {
        Context c = getContext();
        int dp = (int) c.getResources().getDisplayMetrics().density;
        boolean mine = m.direct() == EMMessage.Direct.SEND;
        final String username = m.getFrom();

        ImageView avatar = new ImageView(c);
        avatar.setId(R.id.ease_row_avatar);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        EaseUserUtils.setUserAvatar(avatar, username, mine ? null : m.getStringAttribute("avatar", null));
        avatar.setOnClickListener(v -> listener.onUserAvatarClick(username, m));
        avatar.setOnLongClickListener(v -> {
            listener.onUserAvatarLongClick(username);
            return true;
        });

        TextView name = new TextView(c);
        name.setId(R.id.ease_row_name);
        name.setTextSize(12);
        name.setTextColor(0xFF888888);
        name.setText(EaseUserUtils.getNick(username, mine ? null : m.getStringAttribute("nickName", null)));

        TextView bubble = new TextView(c);
        bubble.setId(R.id.ease_row_bubble);
        bubble.setTextSize(16);
        bubble.setTextColor(0xFF000000);
        bubble.setMaxWidth(240 * dp);
        bubble.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        bubble.setBackgroundColor(mine ? 0xFFA5E67A : 0xFFFFFFFF);
        bubble.setText(m.getType() == EMMessage.Type.TXT ? ((EMTextMessageBody) m.getBody()).getMessage() : "");
        bubble.setOnClickListener(v -> listener.onBubbleClick(m));
        bubble.setOnLongClickListener(v -> {
            listener.onBubbleLongClick(m);
            return true;
        });

        LinearLayout column = new LinearLayout(c);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(mine ? Gravity.END : Gravity.START);
        column.setPadding(8 * dp, 0, 8 * dp, 0);
        column.addView(name);
        column.addView(bubble);

        LinearLayout row = new LinearLayout(c);
        row.setGravity(mine ? Gravity.END : Gravity.START);
        row.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        row.addView(mine ? column : avatar);
        row.addView(mine ? avatar : column);
        return row;
    }
}

/*
 * Stand-in for the EaseUI fork's EaseConversationListFragment (UI kit not served here): the signed-in
 * user's conversations, newest first, each with avatar, name, last message and time; built without
 * layouts. A title bar with a right button ("群聊") is shown unless the argument forward_msg_id is
 * non-empty (the forward picker has its own title). refresh() reloads from EMClient.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * refresh() rebuilds the list on the main thread, posting itself there when called from another
 * thread. It keeps EMClient's conversations that have a last message and sorts them by that
 * message's time, newest first. A one-to-one row takes its name and avatar from the profile
 * provider, else from the last message's attributes: nickName and avatar when it was received,
 * talkName and talkAvatar when it was sent. A group row shows the group's name, or its id when the
 * group is not known locally, with a grey avatar. Times read HH:mm for today, else MM-dd HH:mm.
 */
public class EaseConversationListFragment extends Fragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        void onListItemLongClicked(EMConversation conversation);
    }

    public interface EaseRightTitleClickListener {
        void onRightItemClicked();
    }

    private EaseConversationListItemClickListener itemClickListener;
    private EaseRightTitleClickListener rightTitleClickListener;
    private final List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(parent.getContext(), getItem(position));
        }
    };

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setRightTitleClickListener(EaseRightTitleClickListener listener) {
        rightTitleClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        int dp = (int) c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("forward_msg_id"))) {
            LinearLayout bar = new LinearLayout(c);
            bar.setId(R.id.ease_title_bar);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding(14 * dp, 0, 0, 0);
            TextView title = new TextView(c);
            title.setId(R.id.ease_title);
            title.setText("消息");
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            bar.addView(title, new LinearLayout.LayoutParams(0, 48 * dp, 1));
            title.setGravity(Gravity.CENTER_VERTICAL);
            if (rightTitleClickListener != null) {
                TextView right = new TextView(c);
                right.setId(R.id.ease_title_right);
                right.setText("群聊");
                right.setTextSize(15);
                right.setTextColor(0xFF333333);
                right.setPadding(14 * dp, 12 * dp, 14 * dp, 12 * dp);
                right.setOnClickListener(v -> rightTitleClickListener.onRightItemClicked());
                bar.addView(right);
            }
            root.addView(bar);
        }
        ListView list = new ListView(c);
        list.setId(R.id.ease_conversation_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemClicked(conversations.get(position));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onListItemLongClicked(conversations.get(position));
            }
            return true;
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the conversations that have messages, newest first; may be called from any thread. */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::refresh);
            return;
        }
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        conversations.clear();
        conversations.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new row on every call, ignoring convertView. It shows no unread-count badge, unlike
     * EaseUI's conversation list. A last message that is not text, image or location shows an
     * empty line.
     */
    private View row(Context c, EMConversation conversation) {
        int dp = (int) c.getResources().getDisplayMetrics().density;
        EMMessage last = conversation.getLastMessage();
        boolean received = last.direct() == EMMessage.Direct.RECEIVE;
        String id = conversation.conversationId();

        ImageView avatar = new ImageView(c);
        avatar.setId(R.id.ease_row_avatar);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView name = new TextView(c);
        name.setId(R.id.ease_row_name);
        name.setTextSize(16);
        name.setTextColor(Color.BLACK);
        name.setSingleLine(true);
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            name.setText(group != null ? group.getGroupName() : id);
            EaseUserUtils.setUserAvatar(avatar, null, null);
        } else {
            name.setText(EaseUserUtils.getNick(id, last.getStringAttribute(received ? "nickName" : "talkName", null)));
            EaseUserUtils.setUserAvatar(avatar, id, last.getStringAttribute(received ? "avatar" : "talkAvatar", null));
        }
        TextView time = new TextView(c);
        time.setId(R.id.ease_row_time);
        time.setTextSize(12);
        time.setTextColor(0xFF999999);
        long when = last.getMsgTime();
        time.setText(new SimpleDateFormat(DateUtils.isToday(when) ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(when)));
        TextView message = new TextView(c);
        message.setId(R.id.ease_row_message);
        message.setTextSize(14);
        message.setTextColor(0xFF888888);
        message.setSingleLine(true);
        message.setEllipsize(TextUtils.TruncateAt.END);
        message.setText(last.getType() == EMMessage.Type.TXT ? ((EMTextMessageBody) last.getBody()).getMessage()
                : last.getType() == EMMessage.Type.IMAGE ? "[图片]" : last.getType() == EMMessage.Type.LOCATION ? "[位置]" : "");

        LinearLayout top = new LinearLayout(c);
        top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(time);
        LinearLayout column = new LinearLayout(c);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(12 * dp, 0, 0, 0);
        column.addView(top);
        column.addView(message);
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(12 * dp, 10 * dp, 12 * dp, 10 * dp);
        row.addView(avatar, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}

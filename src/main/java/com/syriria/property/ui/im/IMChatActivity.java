/*
 * Opens a single or group chat from intent extras and forwards them to an IMChatFragment. The
 * static start methods pack the target id, the chat type and either the group type or the peer's
 * name, avatar and types, optionally with a message id to forward. initData reads the extras back,
 * renames them to the fragment's argument keys in getArgs, and adds the fragment to the container.
 * The activity finishes on a FORWARD_MESSAGE event and resets the EaseUI notifier each time it
 * resumes.
 */
package com.syriria.property.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hyphenate.easeui.EaseUI;
import com.syriria.property.R;
import com.syriria.property.entity.MessageType;
import com.syriria.property.ui.base.BaseActivity;

public class IMChatActivity extends BaseActivity {
    IMChatFragment chatFragment;
    private String                 id;
    private int                  type;
    private String groupType;
    /**
     * Holds the conversation id: a user id for single chats, a group id for group chats.
     */
    public static final String KEY_DATA = "data";

    /**
     * Chat type values come from the starters: 1 for a single chat, 2 for a group.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_GROUP_TYPE = "groupType";

    public static final String KEY_CHAT_NAME = "chatName";
    public static final String KEY_CHAT_AVATAR = "chatAvatar";
    public static final String KEY_TALK_TYPE = "talkType";
    public static final String KEY_MINE_TYPE = "mineType";
    private String                 chatName;
    private String                 chatAvatar;
    private String                 talkType;
    private String                 mineType;
    private String forward_msg_id;//要转发的消息id

    /**
     * Group chats are started with type 2 and a group type only, so the peer's name and avatar
     * extras are absent and read back as null.
     */
    public static void startForGroup(Context context, String teamId, String groupType) {
        start(context, teamId, 2,groupType);
    }

    /**
     * Single chats are started with type 1 and no group type, so KEY_GROUP_TYPE reads back as
     * null.
     */
    public static void startForUser(Context context, String userId, String chatName, String chatAvatar, String talkType, String mineType) {
        start(context, userId, 1, chatName, chatAvatar, talkType, mineType);
    }

    private static void start(Context context, String id, int type, String groupType) {
        Intent starter = new Intent(context, IMChatActivity.class);
        starter.putExtra(KEY_DATA, id);
        starter.putExtra(KEY_TYPE, type);
        starter.putExtra(KEY_GROUP_TYPE, groupType);
        context.startActivity(starter);
    }
    private static void start(Context context, String id, int type, String chatName, String chatAvatar, String talkType, String mineType) {
        Intent starter = new Intent(context, IMChatActivity.class);
        starter.putExtra(KEY_DATA, id);
        starter.putExtra(KEY_TYPE, type);
        starter.putExtra(KEY_CHAT_NAME, chatName);
        starter.putExtra(KEY_CHAT_AVATAR, chatAvatar);
        starter.putExtra(KEY_TALK_TYPE, talkType);
        starter.putExtra(KEY_MINE_TYPE, mineType);
        context.startActivity(starter);
    }

    /**
     * Same as the private single-chat starter, plus the forwarded message id under the literal key
     * that initData reads.
     */
    public static void start(Context context, String id, int type, String chatName, String chatAvatar, String talkType, String mineType, String forward_msg_id) {
        Intent starter = new Intent(context, IMChatActivity.class);
        starter.putExtra(KEY_DATA, id);
        starter.putExtra(KEY_TYPE, type);
        starter.putExtra(KEY_CHAT_NAME, chatName);
        starter.putExtra(KEY_CHAT_AVATAR, chatAvatar);
        starter.putExtra(KEY_TALK_TYPE, talkType);
        starter.putExtra(KEY_MINE_TYPE, mineType);
        starter.putExtra("forward_msg_id",forward_msg_id);
        context.startActivity(starter);
    }

    //带群类型
    public static void start(Context context, String id, int type, String groupType, String forward_msg_id) {
        Intent starter = new Intent(context, IMChatActivity.class);
        starter.putExtra(KEY_DATA, id);
        starter.putExtra(KEY_TYPE, type);
        starter.putExtra(KEY_GROUP_TYPE, groupType);
        starter.putExtra("forward_msg_id",forward_msg_id);
        context.startActivity(starter);
    }



    @NonNull
    private Bundle getArgs(String id, int type, String chatName, String chatAvatar, String groupType, String talkType, String mineType) {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", type);

        bundle.putString("userId", id);
        bundle.putString("talkName", chatName);
        bundle.putString("talkAvatar", chatAvatar);
        bundle.putString("groupType", groupType);

        bundle.putString("talkType", talkType);
        bundle.putString("type", mineType);
        bundle.putString("forward_msg_id", forward_msg_id);
        return bundle;
    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        if (TextUtils.equals(message, MessageType.FORWARD_MESSAGE)){
            finish();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra(KEY_DATA);
        // -1 if the extra is missing, which matches neither 1 nor 2.
        type = getIntent().getIntExtra(KEY_TYPE, -1);
        chatName = getIntent().getStringExtra(KEY_CHAT_NAME);
        chatAvatar = getIntent().getStringExtra(KEY_CHAT_AVATAR);
        groupType = getIntent().getStringExtra(KEY_GROUP_TYPE);
        talkType = getIntent().getStringExtra(KEY_TALK_TYPE);
        mineType = getIntent().getStringExtra(KEY_MINE_TYPE);
        // Must stay before getArgs below, which copies this field into the fragment's arguments.
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        chatFragment = new IMChatFragment();
        Bundle args = getArgs(id, type, chatName, chatAvatar, groupType, talkType, mineType);
        chatFragment.setArguments(args);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContainer, chatFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the chat, not only on first open.
        EaseUI.getInstance().getNotifier().reset();
    }
}

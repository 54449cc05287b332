/*
 * Hosts the screen for picking where a message is forwarded. It passes the incoming
 * "forward_msg_id" extra into a ForwardMessageFragment's arguments and adds that fragment to the
 * container. It finishes itself when a FORWARD_MESSAGE event reaches handleMessage.
 */
package com.syriria.property.ui.im;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.syriria.property.R;
import com.syriria.property.entity.MessageType;
import com.syriria.property.ui.base.BaseTopbarActivity;

/**
 * 到底发送到哪
 */
public class ForwardMessageActivity extends BaseTopbarActivity {

    private ForwardMessageFragment forwardMessageFragment;
    private String                 forward_msg_id;//要转发的消息id

    @Override
    protected String getToolbarTitle() {
        return "发送到";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forward_message;
    }

    @Override
    protected void initData() {
        // Null when the extra is absent. The value is passed on to the fragment unchanged.
        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        forwardMessageFragment = new ForwardMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("forward_msg_id", forward_msg_id);
        forwardMessageFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container_fragment, forwardMessageFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        // ForwardMessageFragment posts this event when a target is confirmed, so the picker closes
        // once the chat opens.
        if (TextUtils.equals(message, MessageType.FORWARD_MESSAGE)) {
            finish();
        }
    }
}

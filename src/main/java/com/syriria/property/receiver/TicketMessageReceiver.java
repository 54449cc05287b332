package com.syriria.property.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.MessageType;
import com.syriria.property.entity.ReceivMessage;
import com.syriria.property.entity.ReceivMessageDao;
import com.syriria.property.utils.RxBus;

/**
 * A ticket message pushed to this device (a JPush custom message: title, content, and the extras
 * ticketId and type): stored unread for the signed-in user, then REFRESH_MESSAGE is posted so the
 * home dot and the message list reload.
 */
public class TicketMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MApplication app = MApplication.getInstance();
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || app.mUserBean == null) {
            return;
        }
        ReceivMessage message = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), ReceivMessage.class);
        message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        message.content = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        message.parentId = app.mUserBean.id;
        message.weight = 0;
        ReceivMessageDao dao = new ReceivMessageDao(context);
        // each ticket is stored once: a new message about it replaces the old one
        if (dao.queryByTicketId(message.ticketId).isEmpty()) {
            dao.insert(message);
        } else {
            dao.update(message);
        }
        RxBus.getInstance().post(MessageType.REFRESH_MESSAGE);
    }
}

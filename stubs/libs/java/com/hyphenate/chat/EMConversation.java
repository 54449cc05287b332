/*
 * Stand-in for Hyphenate's EMConversation (IM SDK not served here): the signed-in user's copy of one
 * conversation, loaded from the stand-in server and kept up to date by EMChatManager.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    /** Removes the message here and, in the background, from the user's history on the server. */
    public void removeMessage(String msgId) {
        synchronized (this) {
            messages.remove(getMessage(msgId));
        }
        EMClient.getInstance().chatManager().removeOnServer(msgId);
    }

    /** Adds the message unless one with the same id is already there. */
    synchronized void add(EMMessage m) {
        if (getMessage(m.getMsgId()) == null) {
            messages.add(m);
        }
    }

    synchronized void replaceAll(List<EMMessage> list) {
        messages.clear();
        messages.addAll(list);
    }
}

/*
 * Stand-in for Hyphenate's EMChatManager (IM SDK not served here): the signed-in user's conversations,
 * loaded from the stand-in server (imsvc/conversations) and kept in memory; sends and deletions go to
 * the server in the background.
 */
package com.hyphenate.chat;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Adds the message to its conversation at once and posts it to the server in the background. */
    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId(), typeOf(message), true).add(message);
        final JsonObject json = message.toJson();
        EMClient.getInstance().background(() -> ImHttp.call("send", json));
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id, type);
            conversations.put(id, c);
        }
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Drops the conversation from the list; with deleteMessages its history is gone for this user too. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        synchronized (this) {
            conversations.remove(id);
        }
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null) {
            final JsonObject request = ImHttp.obj("user", user, "id", id);
            request.addProperty("deleteMessages", deleteMessages);
            EMClient.getInstance().background(() -> ImHttp.call("deleteConversation", request));
        }
        return true;
    }

    /** Loads the signed-in user's conversations from the server (call it off the main thread). */
    public void loadAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        JsonObject r;
        try {
            r = ImHttp.call("conversations", ImHttp.obj("user", user));
        } catch (IOException e) {
            Log.w("EMChatManager", "loadAllConversations: " + e.getMessage());
            return;
        }
        synchronized (this) {
            Map<String, EMConversation> loaded = new LinkedHashMap<>();
            for (JsonElement e : r.getAsJsonArray("conversations")) {
                JsonObject o = e.getAsJsonObject();
                String id = o.get("id").getAsString();
                EMConversation c = conversations.get(id);
                if (c == null) {
                    c = new EMConversation(id, EMConversation.EMConversationType.valueOf(o.get("type").getAsString()));
                }
                List<EMMessage> list = new ArrayList<>();
                for (JsonElement m : o.getAsJsonArray("messages")) {
                    list.add(EMMessage.fromJson(m.getAsJsonObject(), user));
                }
                c.replaceAll(list);
                loaded.put(id, c);
            }
            // Conversations opened here but still empty (a chat screen may hold them) stay.
            for (EMConversation c : conversations.values()) {
                if (!loaded.containsKey(c.conversationId()) && c.getLastMessage() == null) {
                    loaded.put(c.conversationId(), c);
                }
            }
            conversations.clear();
            conversations.putAll(loaded);
        }
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    void removeOnServer(String msgId) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null) {
            final JsonObject request = ImHttp.obj("user", user, "id", msgId);
            EMClient.getInstance().background(() -> ImHttp.call("deleteMessage", request));
        }
    }

    /** New messages from the polling thread: stored, then handed to the listeners. */
    void received(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            getConversation(m.conversationId(), typeOf(m), true).add(m);
        }
        for (EMMessageListener l : listeners) {
            l.onMessageReceived(messages);
        }
    }

    synchronized void clear() {
        conversations.clear();
    }

    private static EMConversation.EMConversationType typeOf(EMMessage m) {
        return m.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }
}

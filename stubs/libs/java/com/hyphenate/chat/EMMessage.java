/*
 * Stand-in for Hyphenate's EMMessage (IM SDK not served here): a text message with string attributes,
 * as stored by the stand-in server (stubs/server/.../ImService). Parcelable so it can travel in intents.
 */
package com.hyphenate.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Only text messages exist here: getType is fixed to TXT, every body, whether built, parsed from
 * JSON or read from a parcel, is an EMTextMessageBody, and attributes hold strings only.
 * Hyphenate's EMMessage also carries image, voice, location and other bodies and int, boolean and
 * JSON attributes, and has a status and status callback, which this class lacks.
 */
public class EMMessage implements Parcelable {
    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    String msgId;
    String from;
    String to;
    long msgTime;
    Direct direct;
    ChatType chatType = ChatType.Chat;
    private final Type type = Type.TXT;
    private EMTextMessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    private EMMessage() {
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = new EMMessage();
        m.msgId = UUID.randomUUID().toString();
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = username;
        m.msgTime = System.currentTimeMillis();
        m.direct = Direct.SEND;
        m.body = new EMTextMessageBody(content);
        return m;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** The peer's username for a single chat, the group id for a group chat. */
    public String conversationId() {
        return chatType != ChatType.Chat || direct == Direct.SEND ? to : from;
    }

    /** A null value leaves the attribute unset. */
    public void setAttribute(String key, String value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key) throws HyphenateException {
        String v = attributes.get(key);
        if (v == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return v;
    }

    public String getStringAttribute(String key, String defaultValue) {
        String v = attributes.get(key);
        return v == null ? defaultValue : v;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("id", msgId);
        o.addProperty("from", from);
        o.addProperty("to", to);
        o.addProperty("chatType", chatType.name());
        o.addProperty("text", body.getMessage());
        o.addProperty("time", msgTime);
        JsonObject a = new JsonObject();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            a.addProperty(e.getKey(), e.getValue());
        }
        o.add("attrs", a);
        return o;
    }

    static EMMessage fromJson(JsonObject o, String currentUser) {
        EMMessage m = new EMMessage();
        m.msgId = o.get("id").getAsString();
        m.from = o.get("from").getAsString();
        m.to = o.get("to").getAsString();
        m.msgTime = o.get("time").getAsLong();
        m.chatType = ChatType.valueOf(o.get("chatType").getAsString());
        m.direct = m.from.equals(currentUser) ? Direct.SEND : Direct.RECEIVE;
        m.body = new EMTextMessageBody(o.get("text").getAsString());
        if (o.has("attrs")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("attrs").entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    m.attributes.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeInt(direct.ordinal());
        dest.writeInt(chatType.ordinal());
        dest.writeString(body.getMessage());
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        dest.writeBundle(b);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage m = new EMMessage();
            m.msgId = in.readString();
            m.from = in.readString();
            m.to = in.readString();
            m.msgTime = in.readLong();
            m.direct = Direct.values()[in.readInt()];
            m.chatType = ChatType.values()[in.readInt()];
            m.body = new EMTextMessageBody(in.readString());
            Bundle b = in.readBundle(EMMessage.class.getClassLoader());
            for (String k : b.keySet()) {
                m.attributes.put(k, b.getString(k));
            }
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}

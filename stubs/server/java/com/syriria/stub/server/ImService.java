/*
 * Stand-in for the IM cloud service (part of the stand-in server), used by the Hyphenate stand-in in
 * stubs/libs/java/com/hyphenate. Accounts are the server's users (IM id == user id, password imPwd);
 * groups are StubServer.groups(); messages live in memory.
 *
 * Protocol: POST /imsvc/<op>, body JSON (or form/query parameters, for curl); reply 200 with
 * {"ok":true,...} or {"ok":false,"error":"..."}. A message is
 * {"id","seq","from","to","chatType":"Chat"|"GroupChat","text","time","attrs":{...}}.
 *   login {user,pwd} -> seq (the newest message number; poll for messages after it)
 *   logout {user}
 *   poll {user,after} -> seq, messages (to the user, not sent by the user, seq > after), groups
 *   conversations {user} -> conversations [{id,type,messages}] newest first
 *   send {from,to,chatType|type ("GroupChat"/"group" for a group),text[,id,time,attrs]} -> message;
 *        without attrs the sender's profile attributes are filled in as the app would set them
 *   deleteConversation {user,id,deleteMessages} - hides it for the user until a newer message;
 *        with deleteMessages=true its messages so far are gone for the user
 *   deleteMessage {user,id} - gone for that user
 *   groups {user} -> groups [{id,name,type,notice,owner,members}] the user belongs to
 */
package com.syriria.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImService implements HttpHandler {
    private final StubServer server;
    private final List<JsonObject> messages = new ArrayList<>();
    private final Set<String> online = new HashSet<>();
    /** user + "\n" + conversation id -> seq up to which the conversation is hidden / its messages cleared. */
    private final Map<String, Long> hidden = new HashMap<>();
    private final Map<String, Long> cleared = new HashMap<>();
    private final Map<String, Set<String>> deleted = new HashMap<>();

    public ImService(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String op = exchange.getRequestURI().getPath().substring("/imsvc/".length());
        JsonObject reply;
        try {
            JsonObject in = read(exchange);
            reply = dispatch(op, in, exchange.getRequestHeaders().getFirst("Host"));
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply.addProperty("ok", true);
        } catch (RuntimeException e) {  // bad request: unknown account, malformed JSON, ...
            reply = new JsonObject();
            reply.addProperty("ok", false);
            reply.addProperty("error", e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject dispatch(String op, JsonObject in, String host) {
        JsonObject out = new JsonObject();
        String user = str(in, "user");
        switch (op) {
            case "login": {
                JsonObject u = user == null ? null : server.user(user);
                if (u == null || !String.valueOf(str(in, "pwd")).equals(str(u, "imPwd"))) {
                    throw new IllegalArgumentException("用户名或密码错误");
                }
                online.add(user);
                out.addProperty("seq", messages.size());
                return out;
            }
            case "logout":
                online.remove(user);
                return out;
            case "poll": {
                checkOnline(user);
                long after = in.has("after") ? in.get("after").getAsLong() : 0;
                JsonArray list = new JsonArray();
                for (JsonObject m : messages) {
                    if (seq(m) > after && !user.equals(str(m, "from")) && visible(m, user)) {
                        list.add(m);
                    }
                }
                out.addProperty("seq", messages.size());
                out.add("messages", list);
                out.add("groups", groupsOf(user));
                return out;
            }
            case "conversations": {
                checkOnline(user);
                Map<String, JsonObject> convs = new LinkedHashMap<>();
                for (JsonObject m : messages) {
                    if (!visible(m, user)) {
                        continue;
                    }
                    boolean group = "GroupChat".equals(str(m, "chatType"));
                    String id = conversationId(m, user);
                    JsonObject c = convs.remove(id);  // re-inserted, so the newest conversation ends up last
                    if (c == null) {
                        c = new JsonObject();
                        c.addProperty("id", id);
                        c.addProperty("type", group ? "GroupChat" : "Chat");
                        c.add("messages", new JsonArray());
                    }
                    c.getAsJsonArray("messages").add(m);
                    convs.put(id, c);
                }
                JsonArray list = new JsonArray();
                for (JsonObject c : convs.values()) {
                    JsonArray ms = c.getAsJsonArray("messages");
                    Long h = hidden.get(user + "\n" + str(c, "id"));
                    if (h == null || seq(ms.get(ms.size() - 1).getAsJsonObject()) > h) {
                        list.add(c);
                    }
                }
                JsonArray newestFirst = new JsonArray();
                for (int i = list.size() - 1; i >= 0; i--) {
                    newestFirst.add(list.get(i));
                }
                out.add("conversations", newestFirst);
                return out;
            }
            case "send":
                out.add("message", send(in, host));
                return out;
            case "deleteConversation": {
                String key = user + "\n" + str(in, "id");
                long last = 0;
                for (JsonObject m : messages) {
                    if (visible(m, user) && conversationId(m, user).equals(str(in, "id"))) {
                        last = seq(m);
                    }
                }
                hidden.put(key, last);
                if ("true".equals(str(in, "deleteMessages"))) {
                    cleared.put(key, last);
                }
                return out;
            }
            case "deleteMessage":
                deleted.computeIfAbsent(user, k -> new HashSet<>()).add(str(in, "id"));
                return out;
            case "groups":
                out.add("groups", groupsOf(user));
                return out;
            default:
                return null;
        }
    }

    private JsonObject send(JsonObject in, String host) {
        String from = str(in, "from");
        String to = str(in, "to");
        String type = str(in, "chatType") != null ? str(in, "chatType") : str(in, "type");
        boolean group = type != null && type.toLowerCase().startsWith("group");
        JsonObject sender = from == null ? null : server.user(from);
        if (sender == null) {
            throw new IllegalArgumentException("unknown sender " + from);
        }
        JsonObject g = group ? group(to) : null;
        JsonObject receiver = group ? null : server.user(String.valueOf(to));
        if (group ? g == null || !members(g).contains(from) : receiver == null) {
            throw new IllegalArgumentException("cannot send to " + to);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", str(in, "id") != null ? str(in, "id") : UUID.randomUUID().toString());
        m.addProperty("seq", messages.size() + 1);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("chatType", group ? "GroupChat" : "Chat");
        m.addProperty("text", str(in, "text") == null ? "" : str(in, "text"));
        m.addProperty("time", in.has("time") ? in.get("time").getAsLong() : System.currentTimeMillis());
        JsonObject attrs = in.has("attrs") ? in.getAsJsonObject("attrs") : new JsonObject();
        if (!in.has("attrs")) {
            // What the app's IMChatFragment.onSetMessageAttributes would have set.
            String files = "http://" + host + "/files/";
            put(attrs, "userId", str(sender, "id"));
            put(attrs, "nickName", str(sender, "name"));
            put(attrs, "avatar", files + str(sender, "avatar"));
            put(attrs, "imId", str(sender, "imId"));
            put(attrs, "type", str(sender, "type"));
            if (group) {
                put(attrs, "groupType", str(g, "type"));
            } else {
                put(attrs, "talkName", str(receiver, "name"));
                put(attrs, "talkAvatar", files + str(receiver, "avatar"));
                put(attrs, "talkType", str(receiver, "type"));
            }
        }
        m.add("attrs", attrs);
        messages.add(m);
        return m;
    }

    private boolean visible(JsonObject m, String user) {
        String from = str(m, "from");
        String to = str(m, "to");
        boolean member;
        if ("GroupChat".equals(str(m, "chatType"))) {
            JsonObject g = group(to);
            member = user.equals(from) || g != null && members(g).contains(user);
        } else {
            member = user.equals(from) || user.equals(to);
        }
        if (!member || deleted.getOrDefault(user, new HashSet<>()).contains(str(m, "id"))) {
            return false;
        }
        Long c = cleared.get(user + "\n" + conversationId(m, user));
        return c == null || seq(m) > c;
    }

    private static String conversationId(JsonObject m, String user) {
        if ("GroupChat".equals(str(m, "chatType"))) {
            return str(m, "to");
        }
        return user.equals(str(m, "from")) ? str(m, "to") : str(m, "from");
    }

    private JsonArray groupsOf(String user) {
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonElement e : server.groups()) {
                if (members(e.getAsJsonObject()).contains(user)) {
                    list.add(e.deepCopy());
                }
            }
        }
        return list;
    }

    private JsonObject group(String id) {
        synchronized (server) {
            for (JsonElement e : server.groups()) {
                if (String.valueOf(id).equals(str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    private static List<String> members(JsonObject group) {
        List<String> list = new ArrayList<>();
        if (group.has("members")) {
            for (JsonElement e : group.getAsJsonArray("members")) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private void checkOnline(String user) {
        if (user == null || !online.contains(user)) {
            throw new IllegalArgumentException("not logged in");
        }
    }

    private static long seq(JsonObject m) {
        return m.get("seq").getAsLong();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void put(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    /** The JSON body, or form parameters from the body and the query string. */
    private static JsonObject read(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            return new JsonParser().parse(body).getAsJsonObject();
        }
        JsonObject in = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                in.addProperty(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return in;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}

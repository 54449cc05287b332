/*
 * Stand-in for Hyphenate's EMClient (IM SDK not served here): a client of the stand-in server's IM
 * service (<syriria.server>imsvc/, see ImService). Login, logout, sends and deletes run on a worker
 * thread; while logged in a polling thread fetches new messages every second and hands them to the
 * registered EMMessageListeners. Callbacks come from these background threads, as in the real SDK.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A login lives only in memory for this process, so isLoggedInBefore is false after a restart,
 * unlike Hyphenate's SDK, which restores the previous login. init ignores its context and options,
 * logout ignores unbindToken, and onProgress is never called. New messages come from a poll once a
 * second on a daemon thread rather than from a live connection, and a logout or new login bumps
 * the session counter so the old poll loop stops.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-worker");
        t.setDaemon(true);
        return t;
    });
    private volatile String currentUser;
    private int session;

    interface IoTask {
        void run() throws IOException;
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the server address comes from the system property syriria.server. */
    public void init(Context context, EMOptions options) {
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(() -> {
            long seq;
            try {
                seq = ImHttp.call("login", ImHttp.obj("user", username, "pwd", password)).get("seq").getAsLong();
            } catch (IOException e) {
                callback.onError(2, e.getMessage());
                return;
            }
            int s;
            synchronized (this) {
                s = ++session;
                currentUser = username;
            }
            chatManager.clear();
            groupManager.clear();
            startPolling(s, username, seq);
            callback.onSuccess();
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        worker.execute(() -> {
            String user;
            synchronized (this) {
                user = currentUser;
                session++;
                currentUser = null;
            }
            chatManager.clear();
            groupManager.clear();
            if (user != null) {
                try {
                    ImHttp.call("logout", ImHttp.obj("user", user));
                } catch (IOException e) {
                    Log.w("EMClient", "logout: " + e.getMessage());
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Runs a server call on the worker thread; a failure is only logged. */
    void background(IoTask task) {
        worker.execute(() -> {
            try {
                task.run();
            } catch (IOException e) {
                Log.w("EMClient", e.getMessage());
            }
        });
    }

    private synchronized boolean isSession(int s) {
        return session == s;
    }

    private void startPolling(final int s, final String user, final long startSeq) {
        Thread t = new Thread(() -> {
            long seq = startSeq;
            while (isSession(s)) {
                try {
                    JsonObject request = ImHttp.obj("user", user);
                    request.addProperty("after", seq);
                    JsonObject r = ImHttp.call("poll", request);
                    if (!isSession(s)) {
                        break;
                    }
                    groupManager.update(r.getAsJsonArray("groups"));
                    List<EMMessage> list = new ArrayList<>();
                    for (JsonElement e : r.getAsJsonArray("messages")) {
                        list.add(EMMessage.fromJson(e.getAsJsonObject(), user));
                    }
                    seq = r.get("seq").getAsLong();
                    if (!list.isEmpty()) {
                        chatManager.received(list);
                    }
                } catch (IOException e) {
                    Log.w("EMClient", "poll: " + e.getMessage());
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-poll");
        t.setDaemon(true);
        t.start();
    }
}

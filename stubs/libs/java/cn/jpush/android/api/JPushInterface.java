/* Stand-in for the JPush SDK's JPushInterface (library not served here). The registration id is a random id made once
   and kept in SharedPreferences. After init, a polling thread takes the custom messages sent to that id from the
   stand-in server (<syriria.server>push/poll) every second and hands each to the app as the SDK does: a broadcast
   ACTION_MESSAGE_RECEIVED to the app's receivers, under the app's JPUSH_MESSAGE permission. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Delivers pushes by polling instead of holding a connection: init stores the latest application
 * context, and one daemon thread, started on the first init, reads that context each round to
 * fetch and broadcast messages.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    private static final String PREFS = "jpush_stand_in";
    /** The application that receives the messages; polling starts with the first init. */
    private static volatile Context app;

    /**
     * Empty in this stub, so the flag changes nothing, unlike the JPush SDK, which turns its debug
     * logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context context) {
        getRegistrationID(context);
        if (app == null) {
            Thread t = new Thread(JPushInterface::poll, "jpush-poll");
            t.setDaemon(true);
            t.start();
        }
        app = context.getApplicationContext();
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    private static void poll() {
        while (true) {
            Context context = app;
            try {
                for (JsonElement e : pull(getRegistrationID(context))) {
                    JsonObject m = e.getAsJsonObject();
                    Intent intent = new Intent(ACTION_MESSAGE_RECEIVED)
                            .setPackage(context.getPackageName())
                            .addCategory(context.getPackageName())
                            .putExtra(EXTRA_MSG_ID, m.get("msgId").getAsString())
                            .putExtra(EXTRA_TITLE, m.get("title").getAsString())
                            .putExtra(EXTRA_MESSAGE, m.get("message").getAsString())
                            .putExtra(EXTRA_EXTRA, m.get("extras").toString());
                    new Handler(Looper.getMainLooper()).post(() ->
                            context.sendBroadcast(intent, context.getPackageName() + ".permission.JPUSH_MESSAGE"));
                }
            } catch (IOException | RuntimeException e) {
                Log.w("JPushInterface", "poll: " + e.getMessage());
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static Iterable<JsonElement> pull(String registrationId) throws IOException {
        String base = System.getProperty("syriria.server", "http://localhost:8090/");
        URL url = new URL(base + "push/poll?registrationId=" + URLEncoder.encode(registrationId, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("body");
            }
        } finally {
            c.disconnect();
        }
    }
}

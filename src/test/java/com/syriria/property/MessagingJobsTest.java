package com.syriria.property;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.im.ForwardMessageActivity;
import com.syriria.property.ui.im.IMChatActivity;
import com.syriria.property.ui.im.IMGroupActivity;
import com.syriria.property.ui.im.IMGroupDetailActivity;
import com.syriria.property.ui.im.IMGroupMemberActivity;
import com.syriria.property.ui.im.IMGroupTeamActivity;
import com.syriria.property.ui.im.IMPersonDetailActivity;
import com.syriria.property.ui.im.IMPlatformUtils;
import com.syriria.property.ui.login.LoginActivity;
import com.syriria.property.ui.mine.SettingActivity;
import com.syriria.stub.host.Phone;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messaging (issue 5): IM session, conversations, chat, forward, groups, group detail and mute, incoming messages. */
public class MessagingJobsTest extends JobTest {

    /** IMPlatformUtils keeps the first context it is given for the life of the process; each test is a new process. */
    @Before
    public void freshProcess() throws Exception {
        Field f = IMPlatformUtils.class.getDeclaredField("mIMPlatformUtils");
        f.setAccessible(true);
        f.set(null, null);
    }

    // ---- helpers ----

    /** A second IM account's client, as in the README: POST <server>imsvc/<op> with form fields. */
    private static JsonObject im(String op, String... kv) {
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < kv.length; i += 2) {
                form.add(kv[i], kv[i + 1]);
            }
            Request request = new Request.Builder().url(System.getProperty("syriria.server") + "imsvc/" + op).post(form.build()).build();
            JsonObject reply = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
            assertTrue(reply.toString(), reply.get("ok").getAsBoolean());
            return reply;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String unique(String text) {
        return text + " " + System.nanoTime() % 100000;
    }

    /** Signs in and waits until IM is logged in with the user's IM account (imId == id). */
    private MainActivity signedInIm(String username, String imId) {
        MainActivity main = signedIn(username);
        await(() -> imId.equals(EMClient.getInstance().getCurrentUser()));
        return main;
    }

    private NotificationManager notifications() {
        return (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification() {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private boolean shows(String text) {
        try {
            phone.findText(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private boolean hasMessage(String conversationId, String text) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(conversationId);
        return c != null && c.getAllMessages().stream().anyMatch(m -> m.getBody().toString().equals("txt:\"" + text + "\""));
    }

    /** The messages of a conversation on the server, as the given IM account sees them. */
    private static JsonArray serverMessages(String user, String conversationId) {
        im("login", "user", user, "pwd", "im123456");
        for (JsonElement e : im("conversations", "user", user).getAsJsonArray("conversations")) {
            if (conversationId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().getAsJsonArray("messages");
            }
        }
        return new JsonArray();
    }

    private static String lastText(JsonArray messages) {
        return messages.size() == 0 ? null : messages.get(messages.size() - 1).getAsJsonObject().get("text").getAsString();
    }

    private void openMessageTab() {
        phone.click("tab_message");
        await(() -> shows("群聊"));
    }

    /** 我的群聊 from the conversation tab, then the group's chat. */
    private void openGroupChat(String groupName) {
        openMessageTab();
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMGroupActivity && shows(groupName));
        phone.clickText(groupName);
        await(() -> phone.top() instanceof IMChatActivity && shows(groupName));
    }

    private void send(String text) {
        phone.type("ease_chat_input", text);
        phone.click("ease_chat_send");
    }

    /** Long-presses the chat bubble with that text and picks a menu entry. */
    private void bubbleMenu(String text, String entry) {
        phone.findText(text).performLongClick();
        phone.step(0);
        await(() -> phone.dialog() != null);
        phone.clickText(entry);
    }

    // ---- J15: IM session ----

    @Test
    public void imSessionFollowsTheAppSession() {
        signedInIm("lina", "2");
        phone.click("tab_profile");
        phone.click("mine_setting");
        await(() -> phone.top() instanceof SettingActivity);
        phone.click("logout_tv");
        await(() -> phone.dialog() != null);
        phone.clickText("退出");
        await(() -> phone.top() instanceof LoginActivity && EMClient.getInstance().getCurrentUser() == null);

        phone.type("username_et", "lina");
        phone.type("psd_et", "123456");
        phone.click("login_btn");
        await(() -> "2".equals(EMClient.getInstance().getCurrentUser()));
    }
}

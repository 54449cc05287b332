/*
 * Drives the messaging screens against the test server: IM sign-in and sign-out, the conversation
 * list, chats, forwarding, group lists and joining, group detail with its mute, and
 * incoming-message notifications. A second IM client, im, posts form requests to the server's
 * imsvc endpoints so that the tests can send as other accounts (3 and 4, and to groups g1002 and
 * g1004) and read what those accounts received. Most tests send through im first, then sign in
 * with signedInIm so that the app's IM login is done before any screen is checked. Rows and views
 * are found by displayed text or by resource id name, and unique adds a numeric suffix to each
 * message so that a check cannot match a message left on the server by an earlier run.
 */
package com.syriria.property;

import android.app.Notification;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.IMGroupDao;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.im.ForwardMessageActivity;
import com.syriria.property.ui.im.IMChatActivity;
import com.syriria.property.ui.im.IMGroupActivity;
import com.syriria.property.ui.im.IMGroupDetailActivity;
import com.syriria.property.ui.im.IMGroupMemberActivity;
import com.syriria.property.ui.im.IMGroupTeamActivity;
import com.syriria.property.ui.im.IMPersonDetailActivity;
import com.syriria.property.ui.login.LoginActivity;
import com.syriria.property.ui.mine.SettingActivity;
import com.syriria.stub.host.Phone;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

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

    // ---- helpers ----

    @Override
    protected void await(BooleanSupplier cond) {
        // The wait is widened to ten seconds for IM round trips, and a timeout reports the screen
        // description together with the phone's news.
        assertTrue("timed out on " + phone.describe() + phone.news(), phone.waitFor(cond, 10000));
    }

    /** A second IM account's client, as in the README: POST <server>imsvc/<op> with form fields. */
    private static JsonObject im(String op, String... kv) {
        // kv holds key, value pairs in turn; the JSON reply must carry ok true or the test fails
        // with the reply as its message, and I/O errors become unchecked so that callers inside
        // lambdas need not declare them.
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
        // The suffix is the nanosecond clock modulo 100000, e.g. 早上好 plus a space and 12345; a
        // repeat between runs is possible but unlikely.
        return text + " " + System.nanoTime() % 100000;
    }

    /** Signs in and waits until IM is logged in with the user's IM account (imId == id). */
    private MainActivity signedInIm(String username, String imId) {
        MainActivity main = signedIn(username);
        // IM logs in asynchronously after the app sign-in, and getCurrentUser returns the IM id
        // only once that login is done.
        await(() -> imId.equals(EMClient.getInstance().getCurrentUser()));
        return main;
    }

    private Notification notification() {
        // Reads the notifications posted through the Robolectric shadow of the notification
        // manager and returns the newest one, or null when none is left after the last cancelAll.
        List<Notification> all = shadowOf(Phone.notifications()).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text null rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private boolean hasMessage(String conversationId, String text) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(conversationId);
        // A local message matches when its body prints as txt:"text", the form a text body takes;
        // a conversation that the local client does not know gives false.
        return c != null && c.getAllMessages().stream().anyMatch(m -> m.getBody().toString().equals("txt:\"" + text + "\""));
    }

    /** The messages of a conversation on the server, as the given IM account sees them. */
    private static JsonArray serverMessages(String user, String conversationId) {
        // The other account is logged into the IM service before its conversations are listed, and
        // each call logs it in again.
        im("login", "user", user, "pwd", "im123456");
        for (JsonElement e : im("conversations", "user", user).getAsJsonArray("conversations")) {
            if (conversationId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().getAsJsonArray("messages");
            }
        }
        // An empty array when the account has no conversation with that id yet, so lastText then
        // returns null and a poll keeps waiting.
        return new JsonArray();
    }

    private static String lastText(JsonArray messages) {
        // Returns null for an empty array, otherwise the text of the last, newest message.
        return messages.size() == 0 ? null : messages.get(messages.size() - 1).getAsJsonObject().get("text").getAsString();
    }

    private void openMessageTab() {
        phone.click("tab_message");
        // The message tab counts as ready once 群聊 is shown.
        await(() -> shows("群聊"));
    }

    /** 我的群聊 from the conversation tab, then the group's chat. */
    private void openGroupChat(String groupName) {
        openMessageTab();
        // On the conversation tab the title's right button opens the group list.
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
        // rowOf turns the bubble's text into its list position, and the last argument true makes
        // this a long press, which brings up the bubble's menu dialog.
        phone.item("ease_message_list", rowOf("ease_message_list", text), true);
        await(() -> phone.dialog() != null);
        phone.clickText(entry);
    }

    // ---- J15: IM session ----

    @Test
    public void imSessionFollowsTheAppSession() {
        // Account 2's IM id equals its app user id.
        signedInIm("lina", "2");
        phone.click("tab_profile");
        phone.click("mine_setting");
        await(() -> phone.top() instanceof SettingActivity);
        phone.click("logout_tv");
        await(() -> phone.dialog() != null);
        phone.clickText("退出");
        await(() -> phone.dialog() == null);
        // Logging out of the app must also log out of IM before the login screen counts as
        // reached.
        await(() -> phone.top() instanceof LoginActivity && EMClient.getInstance().getCurrentUser() == null);

        phone.type("username_et", "lina");
        phone.type("psd_et", "123456");
        phone.click("login_btn");
        // Signing in again logs IM back in under the same id.
        await(() -> "2".equals(EMClient.getInstance().getCurrentUser()) && phone.top() instanceof MainActivity);

        // The session expires on the server: the next request asks to sign in again, which leaves IM too.
        try {
            // The token is read from the application at call time, so it is the one issued by the
            // second sign-in that has just finished.
            new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("syriria.server") + "admin/expire?token="
                    + MApplication.getInstance().token).build()).execute().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        openMessageTab();
        // Opening the group list sends the first request that meets the expired token, and its
        // answer brings up the sign-in prompt.
        phone.click("ease_title_right");
        await(() -> phone.dialog() != null && shows("登录"));
        phone.clickText("登录");
        await(() -> phone.top() instanceof LoginActivity && EMClient.getInstance().getCurrentUser() == null);
    }

    /** The text of a view (by id name) in the n-th row of a list. */
    private String rowText(String listId, int n, String idName) {
        ListView list = (ListView) phone.find(listId);
        // The view id is looked up by name at run time; getChildAt counts only the rows that are
        // laid out, so n is made relative to the first visible position and must be on screen.
        int id = Phone.app().getResources().getIdentifier(idName, "id", Phone.app().getPackageName());
        return ((TextView) list.getChildAt(n - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    /** The row (a child of its list) that shows the text. */
    private View rowWith(String text) {
        View v = phone.findText(text);
        // Climbs from the matching text view until its parent is a list, so the view returned is
        // the row itself; the text must therefore sit inside an AdapterView or RecyclerView row.
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private int rowOf(String listId, String name) {
        // getPositionForView maps the row back to its adapter position, which item then uses.
        return ((ListView) phone.find(listId)).getPositionForView(rowWith(name));
    }

    private static View in(View row, String idName) {
        // Looks the id up by name inside the row only, so the same id in another row is not
        // picked.
        return row.findViewById(Phone.app().getResources().getIdentifier(idName, "id", Phone.app().getPackageName()));
    }

    // ---- J10: conversations tab ----

    @Test
    public void conversationTabListsChatsNewestFirstAndOpensThem() {
        String older = unique("早上好"), newer = unique("下午开会");
        // Account 3 writes first and account 4 second, so the conversation with 4 is the newer one
        // and must be row 0.
        im("send", "from", "3", "to", "2", "text", older);
        im("send", "from", "4", "to", "2", "text", newer);
        signedInIm("lina", "2");
        openMessageTab();
        await(() -> shows(newer) && shows(older));
        // Splitting on the quoted title counts how often it appears, e.g. a"消息"b"消息"c splits into
        // three parts, minus one gives two: one for the list title and one for the tab.
        assertEquals("the list's title and the tab", 2, phone.describe().split("\"消息\"", -1).length - 1);
        assertEquals("赵敏", rowText("ease_conversation_list", 0, "ease_row_name"));
        assertEquals(newer, rowText("ease_conversation_list", 0, "ease_row_message"));
        assertEquals("王强", rowText("ease_conversation_list", 1, "ease_row_name"));

        // Row 1 is the older conversation; false makes this a plain tap.
        phone.item("ease_conversation_list", 1, false);
        await(() -> phone.top() instanceof IMChatActivity && shows(older));
        assertEquals("王强", ((TextView) phone.find("ease_title")).getText().toString());
        phone.back();
        await(() -> phone.top() instanceof MainActivity);

        // Back on the main screen, the title's right button opens the group list.
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMGroupActivity);
    }

    @Test
    public void deletingAConversationKeepsOrDropsItsMessages() {
        String kept = unique("保留"), dropped = unique("删掉");
        im("send", "from", "4", "to", "2", "text", kept);
        im("send", "from", "3", "to", "2", "text", dropped);
        signedInIm("lina", "2");
        openMessageTab();
        await(() -> shows(kept) && shows(dropped));

        // The first deletion leaves the history box unticked and so keeps the stored messages; the
        // second ticks 删除聊天记录 before confirming, so the messages go as well.
        phone.item("ease_conversation_list", rowOf("ease_conversation_list", "赵敏"), true);
        await(() -> phone.dialog() != null && shows("是否确定删除当前会话?"));
        phone.clickText("删除");
        await(() -> phone.dialog() == null && !shows(kept));
        phone.item("ease_conversation_list", rowOf("ease_conversation_list", "王强"), true);
        await(() -> phone.dialog() != null);
        phone.clickText("删除聊天记录");
        phone.clickText("删除");
        await(() -> phone.dialog() == null && !shows(dropped));

        // Gone after a new start too, until the peers write again.
        phone.close();
        signedInIm("lina", "2");
        openMessageTab();
        // Checked at once, without waiting, on the list as it is first shown after the restart.
        assertFalse(shows(kept) || shows(dropped));
        String again4 = unique("又来了"), again3 = unique("在吗");
        im("send", "from", "4", "to", "2", "text", again4);
        im("send", "from", "3", "to", "2", "text", again3);
        // New messages from both peers bring both conversations back to the list.
        await(() -> shows(again4) && shows(again3));

        // On the next start the history comes back only where the box was not ticked.
        phone.close();
        signedInIm("lina", "2");
        openMessageTab();
        await(() -> shows(again4));
        phone.item("ease_conversation_list", rowOf("ease_conversation_list", "赵敏"), false);
        // The conversation deleted with the box unticked shows its earlier message again next to
        // the new one.
        await(() -> phone.top() instanceof IMChatActivity && shows(again4) && shows(kept));
        phone.back();
        phone.item("ease_conversation_list", rowOf("ease_conversation_list", "王强"), false);
        await(() -> phone.top() instanceof IMChatActivity && shows(again3));
        // The history deleted with the box ticked does not come back.
        assertFalse(shows(dropped));
    }

    // ---- J11: chat ----

    @Test
    public void chatFromAMembersProfileSendsCopiesAndDeletes() {
        String hello = unique("大家好");
        // type GroupChat makes the imsvc send go to group g1002 rather than to a single chat.
        im("send", "from", "4", "to", "g1002", "type", "GroupChat", "text", hello);
        signedInIm("lina", "2");
        openGroupChat("全体员工群");
        await(() -> shows(hello));
        // Another member's avatar in a group chat opens their profile, and from there their chat.
        in(rowWith(hello), "ease_row_avatar").performClick();
        phone.step(0);
        await(() -> phone.top() instanceof IMPersonDetailActivity && shows("赵敏"));
        phone.click("msg_tv");
        await(() -> phone.top() instanceof IMChatActivity && shows("赵敏"));

        String text = unique("明天见");
        send(text);
        await(() -> shows(text));
        // The message reached the server once account 4's conversation with id 2 ends with the
        // sent text.
        await(() -> text.equals(lastText(serverMessages("4", "2"))));
        // The sent message carries extension attributes: the sender's user id and nickname and the
        // name of the peer being talked to.
        JsonObject attrs = serverMessages("4", "2").get(serverMessages("4", "2").size() - 1).getAsJsonObject().getAsJsonObject("attrs");
        assertEquals("2", attrs.get("userId").getAsString());
        assertEquals("李娜", attrs.get("nickName").getAsString());
        assertEquals("赵敏", attrs.get("talkName").getAsString());

        bubbleMenu(text, "复制");
        // The copy is checked through the clipboard line recorded in the phone's log.
        assertTrue(phone.log.contains("clipboard: " + text));
        String gone = unique("发错了");
        send(gone);
        await(() -> shows(gone));
        bubbleMenu(gone, "删除");
        // Deleting removes only that bubble, and the earlier message stays.
        await(() -> phone.dialog() == null && !shows(gone));
        assertTrue(shows(text));

        // In a single chat the title's right button opens the peer's profile.
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMPersonDetailActivity && shows("赵敏"));
        // Backs out of however many screens were opened until the main screen is on top.
        while (!(phone.top() instanceof MainActivity)) {
            phone.back();
        }
        openMessageTab();
        await(() -> shows(text));
    }

    // ---- J12: forward ----

    @Test
    public void forwardingSendsTheMessageToTheChosenChat() {
        String text = unique("请转告");
        // Account 3 writes first so that a conversation with it exists as a forward target.
        im("send", "from", "3", "to", "2", "text", unique("收到"));
        im("send", "from", "4", "to", "2", "text", text);
        signedInIm("lina", "2");
        openMessageTab();
        await(() -> shows(text));
        phone.item("ease_conversation_list", rowOf("ease_conversation_list", "赵敏"), false);
        await(() -> phone.top() instanceof IMChatActivity && shows(text));
        // The source chat is kept to check later that it was replaced rather than left under the
        // new one.
        IMChatActivity old = (IMChatActivity) phone.top();

        bubbleMenu(text, "转发");
        await(() -> phone.top() instanceof ForwardMessageActivity && shows("王强"));
        // The forward screen lists conversations without showing the tab's title.
        assertFalse(shows("消息"));
        phone.item("ease_conversation_list", rowOf("ease_conversation_list", "王强"), false);
        // Picking a target brings up a confirmation dialog naming it.
        await(() -> phone.dialog() != null);
        assertEquals("王强", ((TextView) phone.find("name_tv")).getText().toString());
        phone.click("confirm_tv");
        // Confirming finishes the source chat and opens the target's chat, so the stack then holds
        // only the main screen and this chat.
        await(() -> phone.top() instanceof IMChatActivity && phone.top() != old && shows(text));
        assertTrue(old.isDestroyed());
        assertEquals(2, phone.stack.size());
        assertEquals("王强", ((TextView) phone.find("ease_title")).getText().toString());
        // Account 3 sees the forwarded text as the last message of its conversation with account
        // 2.
        await(() -> text.equals(lastText(serverMessages("3", "2"))));
    }

    // ---- J8, J9: groups ----

    @Test
    public void myGroupsListsByTypeAndJoiningAddsAGroup() {
        signedInIm("lina", "2");
        openMessageTab();
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMGroupActivity && shows("全体员工群"));
        assertTrue(shows("组织群") && shows("兴趣群") && shows("羽毛球兴趣群"));
        // A group the account has not joined is absent from its list.
        assertFalse(shows("锦绣花园业主群"));

        // The top bar's left button opens the list of groups that can be joined.
        phone.click("qmui_topbar_left_drawable_id");
        await(() -> phone.top() instanceof IMGroupTeamActivity && shows("锦绣花园业主群"));
        // The join button inside the group's row is clicked directly, and step(0) runs what the
        // click posted.
        in(rowWith("锦绣花园业主群"), "join_tv").performClick();
        phone.step(0);
        // the reload's loading dialog hides the list until answered, and back would cancel it
        await(() -> ShadowToast.showedToast("已成功加入群组：锦绣花园业主群") && phone.dialog() == null && !shows("锦绣花园业主群"));
        phone.back();
        // Back on the group list, the joined group appears under its type.
        await(() -> phone.top() instanceof IMGroupActivity && shows("锦绣花园业主群") && shows("业主群"));

        // The local IM client must know group g1004 before its chat can send to it.
        await(() -> EMClient.getInstance().groupManager().getGroup("g1004") != null);
        phone.clickText("锦绣花园业主群");
        await(() -> phone.top() instanceof IMChatActivity && shows("锦绣花园业主群"));
        String text = unique("新人报到");
        send(text);
        // The new message is read back through account 3's view of g1004.
        await(() -> text.equals(lastText(serverMessages("3", "g1004"))));
    }

    // ---- J13, J14: group detail, members, mute ----

    @Test
    public void groupDetailShowsTheGroupMembersAndRemembersTheMute() {
        signedInIm("lina", "2");
        openGroupChat("全体员工群");
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMGroupDetailActivity && shows("公司通知在此发布"));
        // The detail shows the group's name and its member count.
        assertTrue(shows("全体员工群") && shows("4人"));
        // The selected state of no_message mirrors the group's mute, which starts off.
        assertFalse(phone.find("no_message").isSelected());
        phone.click("no_message");
        // Leaving and reopening the detail reads the stored setting back instead of keeping it on
        // the screen.
        phone.back();
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMGroupDetailActivity && shows("公司通知在此发布"));
        assertTrue(phone.find("no_message").isSelected());
        // The local group table's row for g1002 holds parentId 2, the signed-in account's id.
        assertEquals("2", new IMGroupDao(Phone.app()).queryById("g1002").parentId);
        phone.click("no_message");
        assertFalse(phone.find("no_message").isSelected());

        phone.click("group_detail_lt");
        await(() -> phone.top() instanceof IMGroupMemberActivity && shows("赵敏") && shows("李娜"));
        // Tapping the signed-in account's own entry stays on the member list, while another
        // member's entry opens that member's profile.
        phone.clickText("李娜");
        assertTrue(phone.top() instanceof IMGroupMemberActivity);
        phone.clickText("赵敏");
        await(() -> phone.top() instanceof IMPersonDetailActivity && shows("赵敏"));
    }

    // ---- J15: incoming messages ----

    @Test
    public void incomingMessageNotifiesRefreshesAndItsNotificationOpensTheChat() throws Exception {
        signedInIm("lina", "2");
        // Cleared so that the first notification found belongs to the new message.
        Phone.notifications().cancelAll();
        String text = unique("你好");
        im("send", "from", "4", "to", "2", "text", text);
        await(() -> notification() != null);
        // A single-chat notification uses the sender's nickname as title and the message as text.
        assertEquals("赵敏", title(notification()));
        assertEquals(text, text(notification()));

        openMessageTab();
        await(() -> shows(text));
        // While the conversation list is shown, an incoming message only refreshes the list and
        // posts no notification.
        Phone.notifications().cancelAll();
        String seen = unique("看到了吗");
        im("send", "from", "4", "to", "2", "text", seen);
        await(() -> shows(seen));
        assertNull(notification());

        // On the home tab, notifications are posted again.
        phone.click("tab_home");
        im("send", "from", "4", "to", "2", "text", text + "!");
        await(() -> notification() != null);
        // Tapping the notification opens the chat with its sender.
        phone.tapNotification(1);
        await(() -> phone.top() instanceof IMChatActivity && shows(text + "!"));
        assertEquals("赵敏", ((TextView) phone.find("ease_title")).getText().toString());
    }

    @Test
    public void aMutedGroupPostsNoNotification() {
        signedInIm("lina", "2");
        openGroupChat("全体员工群");
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMGroupDetailActivity && shows("公司通知在此发布"));
        // Turns the mute on for g1002 before leaving for the home tab.
        phone.click("no_message");
        while (!(phone.top() instanceof MainActivity)) {
            phone.back();
        }
        phone.click("tab_home");
        Phone.notifications().cancelAll();
        String muted = unique("静音");
        im("send", "from", "4", "to", "g1002", "type", "GroupChat", "text", muted);
        // Waits until the local client has stored the group message, then lets half a second more
        // pass so that a notification would have had time to appear.
        await(() -> hasMessage("g1002", muted));
        phone.step(500);
        assertNull(notification());
        // the other chats keep their sound and vibration
        String single = unique("单聊");
        im("send", "from", "4", "to", "2", "text", single);
        await(() -> notification() != null && text(notification()).equals(single));
        // Conversation 4 is the single chat, and the settings provider still allows sound and
        // vibration for its latest message.
        EMMessage other = EMClient.getInstance().chatManager().getConversation("4").getLastMessage();
        assertTrue(EaseUI.getInstance().getSettingsProvider().isMsgSoundAllowed(other));
        assertTrue(EaseUI.getInstance().getSettingsProvider().isMsgVibrateAllowed(other));
        Phone.notifications().cancelAll();

        openGroupChat("全体员工群");
        phone.click("ease_title_right");
        await(() -> phone.top() instanceof IMGroupDetailActivity && shows("公司通知在此发布"));
        // Turns the mute off again, so the next group message notifies.
        phone.click("no_message");
        while (!(phone.top() instanceof MainActivity)) {
            phone.back();
        }
        phone.click("tab_home");
        String loud = unique("有声");
        im("send", "from", "4", "to", "g1002", "type", "GroupChat", "text", loud);
        await(() -> notification() != null);
        assertEquals("全体员工群", title(notification()));
        // A group notification uses the group's name as title and sender:text as its text.
        assertEquals("赵敏:" + loud, text(notification()));
    }
}

/*
 * Runs member-facing flows end to end against the shared test server: the profile tab and editor,
 * avatar upload, password change, feedback, pushed messages, settings, logout, and the payment
 * form. Tests sign in through home or profileTab, which wait until start-up requests finish and no
 * loading dialog remains. They then tap views by id or text and check both the screen and the
 * server's JSON state. Since all tests share that server, any test that changes a member,
 * password, or version copies the value first and puts it back in finally. me returns the live
 * user object, and s reads its fields.
 */
package com.syriria.property;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.syriria.property.application.MApplication;
import com.syriria.property.entity.ReceivMessageDao;
import com.syriria.property.net.NetworkRequest;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.function.web.WebViewActivity;
import com.syriria.property.ui.login.LoginActivity;
import com.syriria.property.ui.mine.AboutActivity;
import com.syriria.property.ui.mine.DutyActivity;
import com.syriria.property.ui.mine.FeedBackActivity;
import com.syriria.property.ui.mine.MessageActivity;
import com.syriria.property.ui.mine.ModifyPswActivity;
import com.syriria.property.ui.mine.ProfileActivity;
import com.syriria.property.ui.mine.SettingActivity;
import com.syriria.property.ui.mine.SettingPayPasswordActivity;
import com.syriria.property.ui.payment.PaymentActivity;
import com.syriria.property.ui.payment.PrePayActivity;
import com.syriria.property.utils.SharePreHelper;
import com.syriria.stub.host.Phone;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobsTest extends JobTest {
    /**
     * These are the member fields the editing tests change and that restore puts back.
     */
    private static final String[] PROFILE_FIELDS = {"mobile", "address", "sex", "duty", "avatar"};

    /** Waits until cond holds and no dialog (such as a request's loading dialog) covers the screen. */
    private void settle(BooleanSupplier cond) {
        await(() -> cond.getAsBoolean() && phone.dialog() == null);
    }

    /** Signs in and waits until the main screen's start-up requests are answered. */
    private MainActivity home(String user) {
        MainActivity main = signedIn(user);
        // The condition is always true, so this waits only for the dialogs to clear.
        settle(() -> true);
        return main;
    }

    /** Signs in and opens the profile tab, waiting until it shows the member's name and avatar. */
    private MainActivity profileTab(String user) {
        MainActivity main = home(user);
        phone.click("tab_profile");
        // The expected avatar is the server's relative path joined to IMAGE_URL. The wait holds
        // until Glide has finished loading exactly that address.
        String avatar = NetworkRequest.IMAGE_URL + s(me(user), "avatar");
        await(() -> text("mine_name").equals(s(me(user), "name")) && avatar.equals(shownImage("mine_avatar")));
        return main;
    }

    private static JsonObject me(String user) {
        // Searches linearly by username. The returned object is the server's own, so server-side
        // edits show in it and writes to it change the server.
        for (JsonElement e : Phone.server.users()) {
            if (user.equals(s(e.getAsJsonObject(), "username"))) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException(user);
    }

    private static String s(JsonObject o, String key) {
        // An absent key and a JSON null both read as null.
        return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** Puts back the member's profile fields as they were (the server is shared by all tests). */
    private static void restore(JsonObject user, JsonObject before) {
        for (String k : PROFILE_FIELDS) {
            // JsonObject.add stores a JSON null when before lacked the key, and s reads that the
            // same as absence.
            user.add(k, before.get(k));
        }
    }

    /** Runs the action, then waits for a new toast with this text. */
    private void expectToast(String text, Runnable action) {
        // Counting the toasts first means an older toast with the same text does not satisfy the
        // wait.
        int before = shadowOf(Phone.app()).getShownToasts().size();
        action.run();
        await(() -> shadowOf(Phone.app()).getShownToasts().size() > before && text.equals(phone.toast()));
    }

    /** Types into the open edit dialog and taps its 确定. */
    private void answerEditDialog(String input) {
        phone.type("qmui_dialog_edit_input", input);
        phone.clickText("确定");
    }

    /** The address Glide has shown (completely loaded) in an ImageView, or null. */
    private String shownImage(String id) {
        // The view's tag holds Glide's request. Its private model field holds the address, and
        // isComplete tells whether loading has finished.
        Object request = phone.find(id).getTag();
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            boolean complete = (boolean) request.getClass().getMethod("isComplete").invoke(request);
            return complete ? (String) model.get(request) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void profileTabShowsTheMemberAndOpensItsRows() {
        profileTab("lina");
        JsonObject me = me("lina");
        // mine_hint_1 shows the member's mobile.
        assertEquals(s(me, "mobile"), text("mine_hint_1"));
        phone.click("mine_feedback");
        assertTrue(phone.top() instanceof FeedBackActivity);
        phone.back();
        phone.click("mine_message");
        assertTrue(phone.top() instanceof MessageActivity);
        phone.back();
        phone.click("mine_setting");
        assertTrue(phone.top() instanceof SettingActivity);
        phone.back();
        phone.click("profile_edit_iv");
        assertTrue(phone.top() instanceof ProfileActivity);
        assertEquals(s(me, "name"), text("userInfo_name_tv"));
    }

    @Test
    public void editedPhoneAddressSexAndDutyAreSavedAndShown() {
        // A deep copy keeps the fields for restore, because the server changes me in place.
        JsonObject me = me("zhaomin"), before = me.deepCopy();
        try {
            profileTab("zhaomin");
            phone.click("profile_edit_iv");
            phone.click("userInfo_phone_tv");
            answerEditDialog("13911112222");
            // Each edit is checked on the server's copy of the member, waiting until the save has
            // landed and its dialog has closed.
            settle(() -> "13911112222".equals(s(me, "mobile")));
            phone.click("address_lt");
            answerEditDialog("成都市高新区天府大道1号");
            settle(() -> "成都市高新区天府大道1号".equals(s(me, "address")));
            // Picks the sex the member does not have, so the save always changes it. A stored 0
            // picks 1, taps the female row, and expects 女; otherwise it picks 0, the male row, and
            // 男.
            String sex = "0".equals(s(me, "sex")) ? "1" : "0";
            phone.click("sex_lt");
            phone.click("0".equals(sex) ? "male_tv" : "female_tv");
            settle(() -> sex.equals(s(me, "sex")));
            assertEquals("0".equals(sex) ? "男" : "女", text("sex_tv"));
            phone.click("duty_lt");
            assertTrue(phone.top() instanceof DutyActivity);
            await(() -> phone.describe().contains("维修工"));
            // Every group and every child position from the server's list must be on screen.
            for (JsonElement group : Phone.server.state().getAsJsonArray("positions")) {
                assertTrue(phone.describe().contains(s(group.getAsJsonObject(), "name")));
                for (JsonElement position : group.getAsJsonObject().getAsJsonArray("children")) {
                    assertTrue(phone.describe().contains(s(position.getAsJsonObject(), "name")));
                }
            }
            phone.clickText("维修工");
            assertTrue(phone.top() instanceof ProfileActivity);
            settle(() -> "p22".equals(s(me, "duty")));
            assertEquals("维修工", text("duty_tv"));
            phone.back();
            await(() -> text("mine_hint_1").equals("13911112222"));
            // The tab's member now comes from the next getMember, so the editor opens with the saved values.
            phone.click("profile_edit_iv");
            assertEquals("维修工", text("duty_tv"));
            assertEquals("成都市高新区天府大道1号", text("address_tv"));
        } finally {
            restore(me, before);
        }
    }

    @Test
    public void editDialogsRejectEmptyAndOverlongInput() {
        JsonObject me = me("zhaomin"), before = me.deepCopy();
        try {
            profileTab("zhaomin");
            phone.click("profile_edit_iv");
            phone.click("userInfo_phone_tv");
            answerEditDialog("");
            assertEquals("请输入您的联系方式", phone.toast());
            // An empty entry keeps the dialog open and leaves the server's mobile unchanged.
            assertTrue(phone.dialog().isShowing());
            assertEquals(s(before, "mobile"), s(me, "mobile"));
            phone.clickText("取消");
            phone.click("address_lt");
            answerEditDialog("");
            assertEquals("请输入您的住址", phone.toast());
            // Builds fifty copies of one character. Fifty-one characters are refused with a toast
            // while the dialog stays open, and fifty are saved.
            String fifty = new String(new char[50]).replace('\0', '路');
            answerEditDialog(fifty + "1");
            assertEquals("住址过长", phone.toast());
            assertTrue(phone.dialog() != null);
            assertEquals(s(before, "address"), s(me, "address"));
            answerEditDialog(fifty);
            // Saved, and the profile tab has fetched the member again.
            settle(() -> fifty.equals(s(me, "address")) && fifty.equals(MApplication.getInstance().mUserBean.address));
        } finally {
            restore(me, before);
        }
    }

    @Test
    public void avatarIsTakenOrPickedCompressedUploadedAndShown() throws Exception {
        JsonObject me = me("zhaomin"), before = me.deepCopy();
        try {
            profileTab("zhaomin");
            phone.click("profile_edit_iv");
            // Each tap asks for one missing permission; the picker opens once both are granted.
            for (int tap = 0; tap < 3 && phone.top() instanceof ProfileActivity; tap++) {
                phone.click("userInfo_avatar");
            }
            assertTrue(phone.top() instanceof MultiImageSelectorActivity);
            phone.clickText("拍照");
            // An avatar path that starts with syriria/ marks the upload as done.
            settle(() -> s(me, "avatar").startsWith("syriria/"));
            String camera = "camera: took a photo into ";
            // The photo's file path is taken from the camera line in the phone log.
            File photo = new File(phone.log.stream().filter(l -> l.startsWith(camera)).findFirst().get().substring(camera.length()));
            String url = NetworkRequest.IMAGE_URL + s(me, "avatar");
            // Fetches the uploaded image back over HTTP. Being smaller than the photo file shows
            // it was compressed.
            long size = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes().length;
            assertTrue("compressed: " + size, size > 0 && size < photo.length());
            await(() -> url.equals(shownImage("userInfo_avatar")));

            phone.click("userInfo_avatar");
            phone.clickText("IMG_20261202.jpg"); // from the gallery
            // A changed avatar path marks the second upload. The new image must then show in the
            // editor and, after going back, in the profile tab.
            settle(() -> !url.equals(NetworkRequest.IMAGE_URL + s(me, "avatar")));
            String picked = NetworkRequest.IMAGE_URL + s(me, "avatar");
            await(() -> picked.equals(shownImage("userInfo_avatar")));
            phone.back();
            await(() -> picked.equals(shownImage("mine_avatar")));
        } finally {
            restore(me, before);
        }
    }

    private void openChangePassword(String user) {
        profileTab(user);
        phone.click("profile_edit_iv");
        phone.click("modify_psw_lt");
        assertTrue(phone.top() instanceof ModifyPswActivity);
    }

    @Test
    public void passwordChecksComeInOrder() {
        openChangePassword("wangqiang");
        // Each commit shows only the first failing check: an empty old password, then an empty new
        // one, then a five-character new one, then two entries that differ.
        phone.click("commit_tv");
        assertEquals("请输入原始密码", phone.toast());
        phone.type("old_psd_et", "123456");
        phone.click("commit_tv");
        assertEquals("请输入密码", phone.toast());
        phone.type("modifyPsd_psd", "12345");
        phone.click("commit_tv");
        assertEquals("密码必须6位或以上", phone.toast());
        phone.type("modifyPsd_psd", "654321");
        phone.type("modifyPsd_psdAgain", "654320");
        phone.click("commit_tv");
        assertEquals("两次输入密码不一致", phone.toast());
        assertTrue(phone.top() instanceof ModifyPswActivity);
        // None of the refused commits changed the server's password.
        assertEquals("123456", s(me("wangqiang"), "password"));
    }

    private void login(String user, String password) {
        phone.type("username_et", user);
        phone.type("psd_et", password);
        phone.click("login_btn");
    }

    @Test
    public void changedPasswordSignsOutAndIsTheOneLoginTakes() {
        try {
            openChangePassword("wangqiang");
            phone.type("old_psd_et", "000000");
            phone.type("modifyPsd_psd", "654321");
            phone.type("modifyPsd_psdAgain", "654321");
            // The server refuses a wrong old password with a toast, and the screen stays open.
            expectToast("原密码错误", () -> phone.click("commit_tv"));
            phone.type("old_psd_et", "123456");
            expectToast("密码重置成功", () -> phone.click("commit_tv"));
            await(() -> phone.top() instanceof LoginActivity);
            // Success signs out: the login screen opens and the token is gone. After that, the old
            // password is refused and the new one signs in.
            assertNull(MApplication.getInstance().token);
            expectToast("用户名或密码错误", () -> login("wangqiang", "123456"));
            login("wangqiang", "654321");
            await(() -> phone.top() instanceof MainActivity);
        } finally {
            // Puts the member's password back on the shared server whether or not the test passed.
            me("wangqiang").addProperty("password", "123456");
        }
    }

    @Test
    public void payPasswordRowOpensItsScreen() {
        profileTab("lina");
        phone.click("profile_edit_iv");
        phone.click("paypsw_lt");
        assertTrue(phone.top() instanceof SettingPayPasswordActivity);
        phone.findText("设置支付密码");
        phone.find("old_psd_et");
        phone.find("modifyPsd_psdAgain");
    }

    @Test
    public void feedbackIsCountedCheckedAndSaved() {
        profileTab("lina");
        phone.click("mine_feedback");
        phone.clickText("提交");
        assertEquals("请输入反馈内容", phone.toast());
        phone.type("feedBack_content", "门禁卡失灵了");
        // The counter shows the six characters typed against a limit of 300.
        assertEquals("6/300", text("feedBack_count"));
        // the add cell takes a picture from the gallery, which is uploaded and goes with the feedback
        for (int tap = 0; tap < 3 && phone.top() instanceof FeedBackActivity; tap++) {
            phone.click("img");
        }
        phone.clickText("IMG_20261202.jpg");
        RecyclerView images = (RecyclerView) phone.top().findViewById(R.id.feedBack_recycler);
        // Waits until the upload's dialog has gone and the grid holds two cells.
        await(() -> phone.dialog() == null && images.getAdapter().getItemCount() == 2);
        phone.click("feedBack_radioButtonApp");
        expectToast("反馈成功", () -> phone.clickText("提交"));
        await(() -> phone.top() instanceof MainActivity);
        JsonArray all = Phone.server.state().getAsJsonArray("feedback");
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("门禁卡失灵了", s(last, "content"));
        // The app radio button is stored as programError. imgPaths must hold exactly one uploaded
        // address and no comma.
        assertEquals("programError", s(last, "type"));
        assertTrue(s(last, "imgPaths").matches(Pattern.quote(NetworkRequest.IMAGE_URL) + "syriria/[^,]+"));
        assertEquals("2", s(last, "userId"));
    }

    @Test
    public void myMessagesListTheTicketsPushedToMeAndOpenTheirDetail() {
        profileTab("lina");
        phone.click("mine_message");
        assertTrue(phone.top() instanceof MessageActivity);
        // Before any push, the empty-state view shows.
        assertTrue(phone.find("no_data_lt").isShown());
        assertEquals("暂时还没有新消息", text("no_data_tv"));
        phone.back();
        // admin's phone is another device: his tickets reach it, not this one
        api(serverToken("admin", "123456"), "PushMessageClientInfo/save?registerId=admins-phone&platformType=JPUSH", null);
        push("1", "t1");
        push("2", "t3");
        push("2", "t4");
        await(() -> phone.find("message_point").getVisibility() == View.VISIBLE); // the home tab's dot
        phone.click("mine_message");
        assertFalse(phone.find("no_data_lt").isShown());
        await(() -> shows("中庭绿化修剪") && shows("中庭花园树枝遮挡路灯，需要修剪") && shows("A座门禁故障"));
        // The ticket pushed as t1 must not be listed on this device.
        assertFalse(shows("1栋1单元101室报修"));
        // Received messages are also stored locally: t3 by its id and one row for t4.
        assertEquals("中庭绿化修剪", new ReceivMessageDao(Phone.app()).queryById("t3").title);
        assertEquals(1, new ReceivMessageDao(Phone.app()).queryByUserId("t4").size());
        phone.clickText("中庭绿化修剪");
        assertTrue(phone.top() instanceof WebViewActivity);
        // Opening a message loads the detail page for that ticket id, with pageSession appended.
        assertEquals("file:///android_asset/mobile-h5/html/owner_ticket/detail.html?ticketId=t3" + pageSession(),
                shadowOf((WebView) phone.find("web_view")).getLastLoadedUrl());
    }

    private void openSettings() {
        profileTab("lina");

        phone.click("mine_setting");
    }

    private static int cachedImages(File dir) {
        // Names starting with journal are skipped, so only cached files count. A missing directory
        // lists as null and counts as zero.
        String[] names = dir.list((d, name) -> !name.startsWith("journal"));
        return names == null ? 0 : names.length;
    }

    @Test
    public void settingsShowTheVersionClearTheCacheAndOpenAbout() {
        profileTab("lina");
        File glideCache = new File(Phone.app().getCacheDir(), "image_manager_disk_cache");
        // Waits until the tab's avatar is in Glide's disk cache, so clearing has something to
        // remove.
        await(() -> cachedImages(glideCache) > 0); // the tab's avatar
        phone.click("mine_setting");
        assertEquals("1.0", text("version_tv"));
        phone.click("clear_tv");
        assertEquals("清除缓存成功", phone.toast());
        await(() -> cachedImages(glideCache) == 0);
        phone.click("about_tv");
        assertTrue(phone.top() instanceof AboutActivity);
        WebView web = (WebView) phone.find("web_view");
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // About loads its page as HTML data with a base URL, so the text is read from the WebView
        // shadow.
        assertTrue(html, html.contains("思睿物业服务有限公司"));
    }

    @Test
    public void updateRowChecksTheVersionAsTheMainScreenDoes() {
        openSettings();
        JsonObject version = Phone.server.state().getAsJsonObject("version").deepCopy();
        try {
            // A code equal to the installed one finds nothing newer. Code 2 exceeds it and brings
            // up the update dialog.
            Phone.server.setVersion(1, 0); // the installed versionCode
            expectToast("当前已是最新版本", () -> phone.click("version_lv"));
            Phone.server.setVersion(2, 0);
            phone.click("version_lv");
            await(() -> phone.dialog() != null && phone.describe().contains("发现新版本"));
            phone.news();
            phone.click("confirm_tv");
            // Confirming the update ends with an installer line in the phone log.
            await(() -> String.join("\n", phone.log).contains("installer: installing"));
        } finally {
            // Puts back the server's version code and minimum code from the copy.
            Phone.server.setVersion(version.get("code").getAsInt(), version.get("minCode").getAsInt());
        }
    }

    @Test
    public void logoutWithClearingForgetsTheAccount() {
        MainActivity main = profileTab("lina");
        // Waits until the server lists this device's push registration for the member, so its
        // removal at logout can be seen.
        await(() -> Phone.server.state().getAsJsonArray("pushClients").toString().contains("\"userId\":\"2\""));
        // The saved name and password are written first, so the test can see logout clear them.
        SharePreHelper.getIns().setTextData("_name", "lina");
        SharePreHelper.getIns().setTextData("_psw", "123456");
        phone.click("mine_setting");
        phone.click("logout_tv");
        phone.findText("退出后是否删除账号信息?");
        phone.clickText("退出");
        // member/logout reached the server: it no longer pushes to this device
        await(() -> phone.top() instanceof LoginActivity
                && !Phone.server.state().getAsJsonArray("pushClients").toString().contains("\"userId\":\"2\""));
        assertTrue(main.isFinishing() || main.isDestroyed());
        // Only the login screen remains on the stack, every saved key reads as empty, and the chat
        // client is signed out.
        assertEquals(1, phone.stack.size());
        for (String key : new String[]{"_token", "_name", "_psw"}) {
            assertEquals("", SharePreHelper.getIns().getTextData(key));
        }
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void logoutWithoutClearingKeepsTheAccountForTheNextStart() {
        SharePreHelper.getIns().initialize(Phone.app(), "");
        // Empty preferences with the first-install flag set make the launch open the login screen.
        SharePreHelper.getIns().setBooleanData("_first_install", true);
        phone.launch();
        await(() -> phone.top() instanceof LoginActivity);
        login("lina", "123456");
        await(() -> phone.top() instanceof MainActivity);
        phone.click("tab_profile");
        phone.click("mine_setting");
        phone.click("logout_tv");
        // Tapping this option before 退出 takes the keeping path. The username stays filled, the
        // password field is empty, and the token is kept.
        phone.clickText("删除账号信息");
        phone.clickText("退出");
        await(() -> phone.top() instanceof LoginActivity && phone.stack.size() == 1);
        assertEquals("lina", text("username_et"));
        assertEquals("", text("psd_et"));
        assertFalse(SharePreHelper.getIns().getTextData("_token").isEmpty());
        // The next start signs in with the kept session.
        phone.close();
        phone.launch();
        await(() -> phone.top() instanceof MainActivity);
    }

    @Test
    public void paymentRouteOpensPrePayAndItsTypeDialog() {
        home("lina");
        // The payment screen is opened by its ARouter path rather than by a tap.
        ARouter.getInstance().build("/home/payment").navigation();
        await(() -> phone.top() instanceof PaymentActivity);
        phone.click("pre_pay_tv");
        assertTrue(phone.top() instanceof PrePayActivity);
        phone.click("type_tv");
        AlertDialog dialog = (AlertDialog) phone.dialog();
        ListView list = dialog.getListView();
        // The type dialog lists five types. Choosing position 3 and confirming shows 电费 in the
        // field.
        assertEquals(5, list.getCount());
        list.performItemClick(list.getChildAt(3), 3, 3);
        phone.clickText("确定");
        assertEquals("电费", text("type_tv"));
    }

    @Test
    public void amountTakesSixDigitsBeforeThePointAndTwoAfter() {
        home("lina");
        ARouter.getInstance().build("/home/payment").navigation();
        await(() -> phone.top() instanceof PaymentActivity);
        phone.click("pre_pay_tv");
        EditText money = (EditText) phone.find("money_et");
        // Appends one character at a time. The seventh and eighth digits are refused. The point
        // and the first decimal are taken, and only one of the next two decimals is kept, which
        // gives 123456.56.
        for (char c : "12345678".toCharArray()) money.append(String.valueOf(c));
        assertEquals("123456", money.getText().toString());
        for (char c : ".5".toCharArray()) money.append(String.valueOf(c));
        assertEquals("123456.5", money.getText().toString());
        for (char c : "67".toCharArray()) money.append(String.valueOf(c));
        assertEquals("123456.56", money.getText().toString());
        // Typing a whole string is cut the same way: 1234567.891 becomes 123456.89. An entry
        // starting with 0 and a decimal stays as typed.
        phone.type("money_et", "1234567.891");
        assertEquals("123456.89", money.getText().toString());
        phone.type("money_et", "0.5");
        assertEquals("0.5", money.getText().toString());
    }
}

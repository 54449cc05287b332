package com.syriria.property;

import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.syriria.property.application.MApplication;
import com.syriria.property.dialog.UpgradeDialog;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.utils.SharePreHelper;
import com.syriria.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Base of the job tests: the app on the phone stand-in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Phone phone;

    @Before
    public void startPhone() {
        phone = new Phone();
    }

    @After
    public void closePhone() {
        phone.close();
    }

    /** Waits (up to 10 s of real time, the clock running) until cond holds, and fails otherwise. */
    protected void await(BooleanSupplier cond) {
        assertTrue("timed out on " + phone.describe(), phone.waitFor(cond, 10000));
    }

    /** The text of a TextView on the top screen, or on its dialog while one shows, by id name. */
    protected String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Whether the text is visible on the top screen, or on its dialog while one shows. */
    protected boolean shows(String text) {
        try {
            phone.findText(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Signs in on the server as a returning user would have, then starts the app, which opens the main screen. */
    protected MainActivity signedIn(String username) {
        SharePreHelper prefs = SharePreHelper.getIns();
        prefs.initialize(Phone.app(), "");
        prefs.setBooleanData("_first_install", true);
        prefs.setTextData("_token", serverToken(username, "123456"));
        phone.launch();
        await(() -> phone.top() instanceof MainActivity);
        // the main screen's loading dialogs (push registration, version check) stand in front of it until answered
        await(() -> !(phone.dialog() instanceof QMUITipDialog)
                && (ShadowToast.showedToast("当前已是最新版本") || phone.dialog() instanceof UpgradeDialog));
        return (MainActivity) phone.top();
    }

    /** Logs in to the stand-in server directly, as another device would, and returns the session token. */
    protected static String serverToken(String username, String password) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("username", username);
            body.addProperty("password", password);
            Request request = new Request.Builder().url(System.getProperty("syriria.server") + "login")
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
            String reply = new OkHttpClient().newCall(request).execute().body().string();
            return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("body").get("token").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pushes a ticket's message to the user's registered device, through the stand-in server's admin trigger. */
    protected static void push(String userId, String ticketId) {
        assertEquals(0, api("", "admin/push?userId=" + userId + "&ticketId=" + ticketId, "").get("code").getAsInt());
    }

    /** The parameters WebViewActivity gives a ticket page: the server's address and the signed-in session. */
    protected static String pageSession() {
        return "&server=" + Uri.encode(System.getProperty("syriria.server")) + "&token=" + MApplication.getInstance().token;
    }

    /** A request to the stand-in server with the given session: GET without a form, else POST of the form. */
    protected static JsonObject api(String token, String path, String form) {
        try {
            Request.Builder b = new Request.Builder().url(System.getProperty("syriria.server") + path).header("token", token);
            if (form != null) {
                b.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
            }
            String reply = new OkHttpClient().newCall(b.build()).execute().body().string();
            return new JsonParser().parse(reply).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

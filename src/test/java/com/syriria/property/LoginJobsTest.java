/*
 * Tests the login screen, the forgotten-password reset and the register link, each starting from a
 * launch that lands on `LoginActivity` via `atLogin`. Validation toasts that appear immediately
 * are read at once. Toasts that wait on the server's reply are awaited through `toastSays`. The
 * reset test changes a server user's password and puts it back in a `finally` block, so later
 * tests can still sign in with it.
 */
package com.syriria.property;

import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.gson.JsonObject;
import com.syriria.property.application.MApplication;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.login.ForgetPasswordActivity;
import com.syriria.property.ui.login.LoginActivity;
import com.syriria.property.ui.login.RegisterActivity;
import com.syriria.property.utils.SharePreHelper;
import com.syriria.property.widget.CountdownView;
import com.syriria.stub.host.Phone;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 3 to 5: login, forgotten password, register. */
public class LoginJobsTest extends JobTest {

    /** A returning user with no session: the splash opens the login screen. */
    private void atLogin() {
        // The preferences are set up as in `signedIn`, but with no token stored.
        SharePreHelper prefs = SharePreHelper.getIns();
        prefs.initialize(Phone.app(), "");
        prefs.setBooleanData("_first_install", true);
        phone.launch();
        await(() -> phone.top() instanceof LoginActivity);
    }

    private void toastSays(String text) {
        await(() -> text.equals(phone.toast()));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        atLogin();
        phone.click("login_btn");
        // Fields are checked in order: username first, then password, each before any server
        // request.
        assertEquals("用户名不能为空", phone.toast());
        phone.type("username_et", "wangqiang");
        phone.click("login_btn");
        assertEquals("密码不能为空", phone.toast());
        phone.type("psd_et", "654321x");
        phone.click("login_btn");
        toastSays("用户名或密码错误");
        assertTrue(phone.top() instanceof LoginActivity);
        // A refused login stores no token.
        assertTrue(TextUtils.isEmpty(SharePreHelper.getIns().getTextData("_token")));
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndTheNextLoginIsPrefilledWithTheNameAlone() {
        SharePreHelper.getIns().initialize(Phone.app(), "");
        SharePreHelper.getIns().setTextData("_psw", "kept-by-an-earlier-version");
        atLogin();
        phone.type("username_et", "wangqiang");
        phone.type("psd_et", "123456");
        phone.click("login_btn");
        // A stack of one means the login screen closed once the main screen opened.
        await(() -> phone.top() instanceof MainActivity && phone.stack.size() == 1);
        SharePreHelper prefs = SharePreHelper.getIns();
        assertEquals(MApplication.getInstance().token, prefs.getTextData("_token"));
        assertFalse(TextUtils.isEmpty(prefs.getTextData("_token")));
        assertEquals("王强", MApplication.getInstance().mUserBean.name);

        phone.close();
        // Blanking the token and relaunching returns to login, where only the username is filled
        // in.
        prefs.setTextData("_token", "");
        phone.launch();
        await(() -> phone.top() instanceof LoginActivity);
        assertEquals("wangqiang", text("username_et"));
        assertEquals("", text("psd_et"));
        assertEquals("", prefs.getTextData("_psw"));
    }

    @Test
    public void registerOpensItsScreen() {
        atLogin();
        phone.click("register_tv");
        assertTrue(phone.top() instanceof RegisterActivity);
    }

    @Test
    public void theCodeButtonTakesItsTextSizesFromTheLayout() {
        atLogin();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.normal_size, "20sp").addAttribute(R.attr.countdown_size, "10sp").build();
        // The attributes set the normal size to 20sp and the countdown size to 10sp.
        CountdownView code = new CountdownView(phone.top(), attrs);
        // `scaledDensity` converts sp to pixels; a 0.5 px tolerance absorbs rounding.
        float sp = phone.top().getResources().getDisplayMetrics().scaledDensity;
        code.startCountdown();
        // Runs the work posted by `startCountdown` before reading the size.
        phone.step(0);
        assertEquals(10 * sp, code.getTextSize(), 0.5);
        code.reset();
        assertEquals(20 * sp, code.getTextSize(), 0.5);
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCodeAndThenSignsIn() {
        String phoneNo = "13800138003";
        // The server's record for user 4; the `finally` block restores its password.
        JsonObject zhaomin = Phone.server.user("4");
        try {
            atLogin();
            phone.click("forget_tv");
            assertTrue(phone.top() instanceof ForgetPasswordActivity);
            // A ten-digit number is rejected before any code is requested.
            phone.type("mobile_et", "1380013800");
            phone.click("code_tv");
            assertEquals("请输入正确的手机号", phone.toast());

            String before = text("code_tv");
            phone.type("mobile_et", phoneNo);
            phone.click("code_tv");
            toastSays("验证码获取成功");
            // After a successful request the button is disabled and its text changes to the
            // countdown.
            assertFalse(phone.find("code_tv").isEnabled());
            assertNotEquals(before, text("code_tv"));
            String code = Phone.server.verificationCode(phoneNo);

            // Chooses a code guaranteed to differ from the real one, so the first commit must
            // fail.
            phone.type("code_et", code.equals("000000") ? "111111" : "000000");
            phone.type("modifyPsd_psd", "zm2026");
            phone.type("modifyPsd_psdAgain", "zm2026");
            phone.click("commit_tv");
            toastSays("验证码错误");
            // The password stays unchanged after a wrong code.
            assertEquals("123456", zhaomin.get("password").getAsString());

            phone.type("code_et", code);
            phone.click("commit_tv");
            toastSays("密码重置成功");
            await(() -> phone.top() instanceof LoginActivity);

            phone.type("username_et", "zhaomin");
            phone.type("psd_et", "zm2026");
            phone.click("login_btn");
            // Signing in with the new password proves the reset reached the server.
            await(() -> phone.top() instanceof MainActivity);
            assertEquals("赵敏", MApplication.getInstance().mUserBean.name);
        } finally {
            zhaomin.addProperty("password", "123456");
        }
    }
}

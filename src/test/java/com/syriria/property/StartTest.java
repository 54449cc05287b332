/*
 * Drives the app from its launch icon through Phone and checks where the splash leads: the guide,
 * the login screen, or the main screen. The route depends on the "_first_install" flag and the
 * "_token" text in SharePreHelper, and each test writes these before phone.launch(). The guide
 * tests page through its ViewPager with Phone.swipe. They check the flag as they go and check that
 * the page pictures survive the guide being stopped and restarted.
 */
package com.syriria.property;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.syriria.property.application.MApplication;
import com.syriria.property.ui.login.GuideActivity;
import com.syriria.property.ui.login.LoadingActivity;
import com.syriria.property.ui.login.LoginActivity;
import com.syriria.property.ui.login.RegisterActivity;
import com.syriria.property.utils.SharePreHelper;
import com.syriria.stub.host.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the splash and the guide. */
public class StartTest extends JobTest {

    /**
     * Each call initialises the singleton with the running application before returning it, so the
     * tests can use it before and after the app starts.
     */
    private static SharePreHelper prefs() {
        SharePreHelper prefs = SharePreHelper.getIns();
        prefs.initialize(Phone.app(), "");
        return prefs;
    }

    @Test
    public void firstRunOpensTheGuideAfterTheSplash() {
        phone.launch();
        // Phone.launch only sets up the first activity and lets no time pass, so the splash is
        // still on top here; the guide appears only once await lets the clock run.
        assertTrue(phone.top() instanceof LoadingActivity);
        await(() -> phone.top() instanceof GuideActivity);
    }

    @Test
    public void savedTokenOpensTheMainScreen() {
        signedIn("admin");
        assertEquals("admin", MApplication.getInstance().mUserBean.username);
    }

    @Test
    public void withoutTokenTheSplashStaysTwoSecondsThenOpensLogin() {
        // Unlike the first test, the flag is set here, so the splash does not open the guide.
        prefs().setBooleanData("_first_install", true);
        long start = SystemClock.uptimeMillis();
        phone.launch();
        await(() -> phone.top() instanceof LoginActivity);
        // The bound is a little under two seconds; SystemClock here is the main looper's clock,
        // which Phone.step moves forward in steps of at most 50 ms.
        assertTrue(SystemClock.uptimeMillis() - start >= 1900);
        assertNull(MApplication.getInstance().token);
    }

    @Test
    public void refusedTokenAsksToSignInAgain() {
        prefs().setBooleanData("_first_install", true);
        // The stub server does not know this token, so it refuses it on launch.
        prefs().setTextData("_token", "no-such-session");
        phone.launch();
        await(() -> phone.dialog() != null);
        assertTrue(phone.describe(), phone.describe().contains("登录失效，请重新登录"));
        phone.clickText("登录");
        // A stack size of 1 shows that the splash was closed and only the login screen remains.
        await(() -> phone.top() instanceof LoginActivity && phone.stack.size() == 1);
    }

    @Test
    public void guideHasFourPagesAndTheLastButtonGoesOn() {
        phone.launch();
        await(() -> phone.top() instanceof GuideActivity);
        ViewPager pager = (ViewPager) phone.find("view_pager");
        assertEquals(4, pager.getAdapter().getCount());
        // Three swipes move from page 0 to page 3, the last of the four; none of them drags past
        // the end.
        for (int i = 0; i < 3; i++) {
            phone.swipe("view_pager");
        }
        // Reaching the last page alone leaves the flag false.
        assertFalse(prefs().getBooleanData("_first_install"));
        // left for a moment and come back to, the pages still have their pictures to draw
        phone.top().startActivity(new Intent(phone.top(), RegisterActivity.class));
        // The new screen is pushed on the next step, which stops the guide; back then closes it,
        // and Phone.close restarts and resumes the guide.
        phone.step(0);
        phone.back();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = pager.getChildAt(i).findViewById(R.id.guid_iv);
            assertFalse(((BitmapDrawable) page.getBackground()).getBitmap().isRecycled());
        }
        phone.clickText("立即体验");
        await(() -> phone.top() instanceof LoginActivity && phone.stack.size() == 1);
        // The button sets the flag back to true, so the next launch skips the guide.
        assertTrue(prefs().getBooleanData("_first_install"));
    }

    @Test
    public void draggingPastTheLastGuidePageGoesOnToTheMainScreenWithAToken() {
        prefs().setTextData("_token", serverToken("lina", "123456"));
        phone.launch();
        await(() -> phone.top() instanceof GuideActivity);
        // The first three swipes reach the last page, and the fourth takes Phone.swipe's fake-drag
        // branch past it.
        for (int i = 0; i < 4; i++) {
            phone.swipe("view_pager");
        }
        await(() -> phone.top() instanceof com.syriria.property.ui.MainActivity);
        assertTrue(prefs().getBooleanData("_first_install"));
        assertEquals("lina", MApplication.getInstance().mUserBean.username);
    }
}

/*
 * Drives the signed-in main screen through the simulated phone. It covers switching the five tabs,
 * recreating the screen while a reply is pending, the double-back exit, the version check against
 * a server version each test may set, push registration reaching the server, and a server-side
 * session expiry that leads back to login. Every test starts from signedIn, and several first wait
 * for the start-up requests to settle so that a toast or dialog from them cannot be taken for the
 * one under test. The version tests reset the server's version in finally because Phone.server is
 * static and so shared with the tests that run after them.
 */
package com.syriria.property;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.syriria.property.application.MApplication;
import com.syriria.property.dialog.UpgradeDialog;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.fragment.ContactsFragment;
import com.syriria.property.ui.fragment.HomeFragment;
import com.syriria.property.ui.fragment.MessageFragment;
import com.syriria.property.ui.fragment.NearbyFragment;
import com.syriria.property.ui.fragment.ProfileFragment;
import com.syriria.property.ui.login.LoginActivity;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.syriria.stub.host.Phone;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs 6 and 7: the main screen (tabs, exit, version check, push registration) and session expiry. */
public class MainJobsTest extends JobTest {

    /**
     * Returns the one visible fragment of the main screen, or null if none is visible, and fails
     * the test at once if two fragments are visible together.
     */
    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue("two tabs shown", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    /** Waits until the start's requests (push registration, version check) are answered. */
    private void settled() {
        // With the server at the app's own version, the start-up check ends on this toast with no
        // dialog up, so both conditions together mean the start's requests have been answered.
        await(() -> "当前已是最新版本".equals(phone.toast()) && phone.dialog() == null);
    }

    @Test
    public void theFiveTabsOpenTheirFragmentsHomeFirst() {
        MainActivity main = signedIn("admin");
        assertTrue(shownFragment(main) instanceof HomeFragment);
        // tabs[i] pairs with fragments[i] by index; home comes last so the loop also checks
        // returning to the first tab after the others.
        String[] tabs = {"tab_message", "tab_nearby", "tab_contact", "tab_profile", "tab_home"};
        Class<?>[] fragments = {MessageFragment.class, NearbyFragment.class, ContactsFragment.class,
                ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Any dialog left from the previous tab must close before the next click.
            await(() -> phone.dialog() == null);
            phone.click(tabs[i]);
            Fragment f = shownFragment(main);
            // assertSame on the classes demands the exact fragment class rather than a subclass,
            // and the tab id serves as the failure message.
            assertSame(tabs[i], fragments[i], f.getClass());
            assertNotNull(f.getView());
            // The fragment's view must be attached and actually visible, not merely created.
            assertTrue(((View) f.getView()).isShown());
        }
    }

    @Test
    public void aRecreatedMainScreenShowsOneTabAndDropsAReplyMeantForTheOldOne() {
        MainActivity main = signedIn("lina");
        phone.click("tab_profile");
        ProfileFragment profile = (ProfileFragment) shownFragment(main);
        synchronized (Phone.server) { // the profile's reply waits until its screen is recreated, as on a rotation
            profile.refreshData();
            // The last entry of the stack is the top screen, here the main screen, so it is the
            // one recreated while the reply is held back.
            phone.stack.get(phone.stack.size() - 1).recreate();
        }
        await(() -> phone.dialog() == null);
        // A condition that never holds makes waitFor simply let one second pass, which gives the
        // late reply time to reach the old screen.
        phone.waitFor(() -> false, 1000);
        // The recreated main screen is read again from the top, and shownFragment fails if the
        // late reply has made a second tab visible.
        assertNotNull(shownFragment((MainActivity) phone.top()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = signedIn("admin");
        settled();
        // The first back only shows this hint toast and keeps the screen open.
        phone.back();
        assertEquals("再次点击退出程序", phone.toast());
        phone.waitFor(() -> false, 2200); // the app reads the wall clock
        // More than two seconds have passed, so this back counts as a new first press; the next
        // one, right after it, exits.
        phone.back();
        assertFalse(main.isFinishing());
        phone.back();
        assertTrue(main.isFinishing());
        // Finishing the only screen leaves the activity stack empty.
        assertTrue(phone.stack.isEmpty());
    }

    @Test
    public void aHigherServerVersionOffersTheUpgradeWhoseConfirmDownloadsAndInstalls() {
        try {
            // A major version of 2 is above the app's, so the start offers an upgrade; a second
            // argument of 0 leaves it optional, while the forced test passes 1.
            Phone.server.setVersion(2, 0);
            signedIn("admin");
            await(() -> phone.dialog() instanceof UpgradeDialog);
            // The dialog's text includes the installed 1.0 while the server offers 2.0.
            assertTrue(phone.describe().contains("版本：1.0"));
            QMUIProgressBar progress = (QMUIProgressBar) phone.find("progress_bar");
            // The progress bar stays hidden until confirm starts the download.
            assertEquals(View.GONE, progress.getVisibility());
            phone.click("confirm_tv");
            assertEquals(View.VISIBLE, progress.getVisibility());
            // The download is done once the phone's news shows the installer receiving the
            // version-2 file of 49152 bytes.
            await(() -> phone.news().stream().anyMatch(n -> n.startsWith("installer: installing ")
                    && n.endsWith("syriria_property_2.apk (49152 bytes)")));
            assertEquals(100, progress.getProgress());
            assertFalse(phone.dialog() instanceof UpgradeDialog);
        } finally {
            // The reset runs even when an assertion fails; otherwise every later start would meet
            // the higher version and its upgrade dialog.
            Phone.server.setVersion(1, 0);
        }
    }

    @Test
    public void aForcedUpgradeCannotBeCancelled() {
        try {
            Phone.server.setVersion(2, 1);
            signedIn("admin");
            await(() -> phone.dialog() instanceof UpgradeDialog);
            // A forced upgrade hides the cancel button, and back does not dismiss its dialog
            // either.
            assertEquals(View.GONE, phone.find("cancel_tv").getVisibility());
            phone.back();
            assertTrue(phone.dialog() instanceof UpgradeDialog);
        } finally {
            Phone.server.setVersion(1, 0);
        }
    }

    @Test
    public void theSameVersionSaysItIsCurrentAndPushRegistrationReachesTheServer() {
        signedIn("lina");
        settled();
        // The registration id the push SDK holds for this app must equal the one the server
        // recorded.
        String id = JPushInterface.getRegistrationID(Phone.app());
        await(() -> {
            // Polls the server's pushClients for an entry whose userId is 2, the server id of the
            // account signed in here, with this registration id and platform JPUSH.
            for (JsonElement e : Phone.server.state().getAsJsonArray("pushClients")) {
                JsonObject c = e.getAsJsonObject();
                if ("2".equals(c.get("userId").getAsString()) && id.equals(c.get("registerId").getAsString())
                        && "JPUSH".equals(c.get("platformType").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void anExpiredSessionAsksToSignInAndLoginLeavesImAndTheMainScreen() throws Exception {
        signedIn("wangqiang");
        settled();
        // IM login finishes after the app's sign-in, so it is awaited before the session is cut;
        // otherwise the final check that IM was left could pass without any logout happening.
        await(() -> EMClient.getInstance().isLoggedInBefore());
        // The session ends on the server (as when it expires there).
        Request expire = new Request.Builder().url(System.getProperty("syriria.server") + "admin/expire?token="
                + MApplication.getInstance().token).post(RequestBody.create(null, new byte[0])).build();
        // An empty POST to the test server's admin/expire with the current token ends the session
        // there, and the response is closed at once because only that side effect matters.
        new OkHttpClient().newCall(expire).execute().close();

        // Opening the profile tab sends the next request that meets the expired token.
        phone.click("tab_profile");
        await(() -> phone.dialog() != null && phone.describe().contains("提示"));
        assertTrue(phone.describe().contains("登录失效，请重新登录"));
        // back does not dismiss the sign-in prompt.
        phone.back();
        assertTrue(phone.describe().contains("提示"));
        phone.clickText("登录");
        // Choosing 登录 clears the stack down to the login screen and signs out of IM.
        await(() -> phone.top() instanceof LoginActivity && phone.stack.size() == 1
                && !EMClient.getInstance().isLoggedInBefore());
    }
}

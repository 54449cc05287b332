/*
 * Tests the home tab: the banner's auto-advance, the two function sections of the grid, the
 * message dot lit by a pushed ticket message, the function buttons and the two work-order buttons.
 * `home` signs in as admin and waits for the company name before any test step. The recursive
 * `titles` and `icons` walkers collect `title_tv` texts and `avatar_iv` images from a view tree.
 * Work-order pages are checked in the WebView's loaded URL and history, then rendered by `browser`
 * through headless Chromium on the matching file under `src/main/assets`, to check the tickets the
 * page shows.
 */
package com.syriria.property;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.function.customrelations.CustomerRelationActivity;
import com.syriria.property.ui.function.customservice.CustomServiceActivity;
import com.syriria.property.ui.function.materialmanage.MateralManageActivity;
import com.syriria.property.ui.function.other.OtherActivity;
import com.syriria.property.ui.function.safe.SafeActivity;
import com.syriria.property.ui.function.web.WebViewActivity;
import com.syriria.property.ui.mine.MessageActivity;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends JobTest {
    /**
     * Prefix of the ticket pages inside the app's assets; `browser` maps it onto the source asset
     * folder.
     */
    static final String ASSET = "file:///android_asset/mobile-h5/html/owner_ticket/";

    private MainActivity home() {
        MainActivity main = signedIn("admin");
        phone.click("tab_home");
        await(() -> "思睿物业服务有限公司".equals(text("location_tv")));
        return main;
    }

    /** Texts of the title_tv views under the view, in order. */
    private static void titles(View v, List<String> out) {
        // Recurses into every child, hidden or not, and takes matching views in depth-first order.
        if (v instanceof TextView && v.getId() == R.id.title_tv) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), out);
    }

    private static void icons(View v, List<ImageView> out) {
        if (v instanceof ImageView && v.getId() == R.id.avatar_iv) out.add((ImageView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) icons(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> titles(View v) {
        List<String> out = new ArrayList<>();
        titles(v, out);
        return out;
    }

    @Test
    public void homeTabShowsCompanyBannerAndTheTwoSections() {
        home();
        // The banner's pager is the first child of the `fly_banner` container.
        ViewPager pager = (ViewPager) ((ViewGroup) phone.find("fly_banner")).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        await(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        int first = pager.getCurrentItem();
        phone.step(6100);
        // With two pages, one auto-advance within 6.1 s of clock moves 0 to 1 or wraps 1 to 0.
        assertEquals((first + 1) % 2, pager.getCurrentItem());

        View grid = phone.find("recycler_rc");
        assertTrue(phone.describe().contains("常用功能") && phone.describe().contains("其它功能"));
        List<String> t = titles(grid);
        assertEquals(15, t.size());
        // Fifteen titles: the first eight make up the common section, the remaining seven the
        // other section.
        assertTrue(t.subList(0, 8).contains("抄表") && t.subList(8, 15).contains("全部工单"));
        List<ImageView> icons = new ArrayList<>();
        icons(grid, icons);
        assertEquals(15, icons.size());
        // Icons load after binding, so the test waits until every one of the fifteen has a
        // drawable.
        await(() -> icons.stream().allMatch(i -> i.getDrawable() != null));
    }

    @Test
    public void pushedTicketMessagesLightTheDotUntilOpened() {
        home();
        View dot = phone.find("message_point");
        assertEquals(View.GONE, dot.getVisibility());
        // Pushes ticket `t1` to user `1`, the signed-in admin's device.
        push("1", "t1");
        await(() -> dot.getVisibility() == View.VISIBLE);
        phone.click("message_lt");
        phone.clickText("1栋1单元101室报修");
        assertTrue(phone.top() instanceof WebViewActivity);
        phone.back();
        // Two backs close the ticket page and the message list; opening a message marks it read.
        phone.back();
        assertEquals("an opened message is read", View.GONE, phone.find("message_point").getVisibility());

        push("1", "t1"); // news of the same ticket: unread again, still one message
        await(() -> phone.find("message_point").getVisibility() == View.VISIBLE);
        phone.click("message_lt");
        // A second push for the same ticket does not add a second list entry.
        assertEquals(1, ((RecyclerView) phone.find("recyler")).getAdapter().getItemCount());
    }

    @Test
    public void functionButtonsOpenTheirScreensWithTitleAndGrid() {
        home();
        // Each row holds the button label, the screen class it should open and the grid size on
        // that screen.
        Object[][] screens = {
                {"安全", SafeActivity.class, 7}, {"客户关系", CustomerRelationActivity.class, 4},
                {"客户服务", CustomServiceActivity.class, 4}, {"物料管理", MateralManageActivity.class, 2},
                {"其它", OtherActivity.class, 5}};
        for (Object[] s : screens) {
            phone.clickText((String) s[0]);
            Activity a = phone.top();
            assertEquals(s[1], a.getClass());
            // `findText` throws if the title is absent, so this checks the screen's title.
            phone.findText((String) s[0]);
            RecyclerView grid = (RecyclerView) phone.find("recycler_rc");
            assertEquals(s[2], grid.getAdapter().getItemCount());
            // Every grid item is counted as one `title_tv` view.
            assertEquals((int) (Integer) s[2], titles(grid).size());
            phone.back();
            assertTrue(phone.top() instanceof MainActivity);
        }
    }

    @Test
    public void workOrderButtonsOpenTheServersTicketsInTheirPages() throws Exception {
        home();
        // Each button label is paired with the `flag` value expected in both the page URL and the
        // intent extra.
        String[][] buttons = {{"我的工单", "1"}, {"全部工单", "0"}};
        String[] pages = new String[2];
        for (int i = 0; i < 2; i++) {
            String[] b = buttons[i];
            phone.clickText(b[0]);
            WebViewActivity web = phone.top(WebViewActivity.class);
            phone.findText(b[0]);
            WebView view = (WebView) phone.find("web_view");
            String url = shadowOf(view).getLastLoadedUrl();
            // The URL is the list page with its flag, followed by the `&server=` and `&token=`
            // parameters from `pageSession`.
            assertEquals(ASSET + "list.html?flag=" + b[1] + pageSession(), url);
            assertEquals(b[1], web.getIntent().getStringExtra("flag"));
            pages[i] = browser(url);
            // the page's history after following a link inside it; back goes through it before closing
            shadowOf(view).pushEntryToHistory(url);
            view.loadUrl(ASSET + "detail.html?ticketId=t1");
            shadowOf(view).pushEntryToHistory(ASSET + "detail.html?ticketId=t1");
            phone.back();
            assertTrue(phone.top() instanceof WebViewActivity);
            // The first back goes to the earlier page once and keeps the activity; the second back
            // closes it.
            assertEquals(1, shadowOf(view).getGoBackInvocations());
            phone.back();
            assertTrue(phone.top() instanceof MainActivity);
        }
        // The flag-1 page shows a subset of the tickets, omitting one that the flag-0 page
        // includes.
        assertTrue(pages[0].contains("1栋1单元101室报修") && pages[0].contains("2栋电梯异响") && !pages[0].contains("中庭绿化修剪"));
        assertTrue(pages[1].contains("1栋1单元101室报修") && pages[1].contains("中庭绿化修剪") && pages[1].contains("A座门禁故障"));
        // Takes the first detail link; the dumped DOM escapes `&` as `&amp;` in attributes, so it
        // is unescaped before loading.
        Matcher link = Pattern.compile("href=\"(detail\\.html[^\"]*)\"").matcher(pages[0]);
        assertTrue(link.find());
        String detail = browser(ASSET + link.group(1).replace("&amp;", "&"));
        assertTrue(detail.contains("厨房水管漏水，请尽快上门维修") && detail.contains("锦绣花园1栋1单元101室"));
    }

    /** The page as a browser shows it once its requests are answered: headless Chromium on the asset file. */
    private static String browser(String url) throws Exception {
        // Replaces the asset prefix with an absolute file URL under `src/main/assets`, resolved
        // from the working directory.
        String file = url.replace("file:///android_asset/", "file://" + new File("src/main/assets").getAbsolutePath() + "/");
        // `--virtual-time-budget` lets page scripts and requests run for 5000 ms of virtual time
        // before `--dump-dom` prints the DOM. Each call gets a fresh temporary profile, and stderr
        // is discarded.
        Process p = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--user-data-dir=" + Files.createTempDirectory("chromium"), "--virtual-time-budget=5000", "--dump-dom", file)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (InputStream in = p.getInputStream()) {
            // The `\A` delimiter makes the whole output one token; empty output makes `next()`
            // throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}

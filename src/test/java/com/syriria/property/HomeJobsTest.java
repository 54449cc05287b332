package com.syriria.property;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.property.application.MApplication;
import com.syriria.property.entity.ReceivMessage;
import com.syriria.property.entity.ReceivMessageDao;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.function.customrelations.CustomerRelationActivity;
import com.syriria.property.ui.function.customservice.CustomServiceActivity;
import com.syriria.property.ui.function.materialmanage.MateralManageActivity;
import com.syriria.property.ui.function.other.OtherActivity;
import com.syriria.property.ui.function.safe.SafeActivity;
import com.syriria.property.ui.function.web.WebViewActivity;
import com.syriria.property.ui.mine.MessageActivity;
import com.syriria.stub.host.Phone;

import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobsTest extends JobTest {
    static final String ASSET = "file:///android_asset/mobile-h5/html/owner_ticket/";

    private MainActivity home() {
        MainActivity main = signedIn("admin");
        phone.click("tab_home");
        await(() -> "思睿物业服务有限公司".equals(text("location_tv")));
        return main;
    }

    /** Texts of the title_tv views under the view, in order. */
    private static void titles(View v, List<String> out) {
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
        ViewPager pager = (ViewPager) ((ViewGroup) phone.find("fly_banner")).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        await(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        int first = pager.getCurrentItem();
        phone.step(6100);
        assertEquals((first + 1) % 2, pager.getCurrentItem());

        View grid = phone.find("recycler_rc");
        assertTrue(phone.describe().contains("常用功能") && phone.describe().contains("其它功能"));
        List<String> t = titles(grid);
        assertEquals(15, t.size());
        assertTrue(t.subList(0, 8).contains("抄表") && t.subList(8, 15).contains("全部工单"));
        List<ImageView> icons = new ArrayList<>();
        icons(grid, icons);
        assertEquals(15, icons.size());
        await(() -> icons.stream().allMatch(i -> i.getDrawable() != null));
    }

    @Test
    public void redDotFollowsTheUnreadTicketMessagesOfTheSignedInUser() {
        home();
        ReceivMessageDao dao = new ReceivMessageDao(Phone.app());
        String me = MApplication.getInstance().mUserBean.id;
        for (ReceivMessage m : dao.queryByParentId(me)) dao.delete(m); // the local table outlives a test
        View dot = phone.find("message_point");
        assertEquals(View.GONE, dot.getVisibility());
        ReceivMessage other = message("t-other", "99", 0);
        dao.insert(other);
        ReceivMessage mine = message("t-mine", me, 1);
        dao.insert(mine);
        phone.click("message_lt");
        assertTrue(phone.top() instanceof MessageActivity);
        phone.back();
        assertEquals("read and other users' messages light nothing", View.GONE, dot.getVisibility());

        mine.weight = 0;
        dao.update(mine);
        phone.click("message_lt");
        phone.back();
        assertEquals(View.VISIBLE, dot.getVisibility());
        phone.click("tab_contact");
        phone.click("tab_home");
        assertEquals(View.VISIBLE, phone.find("message_point").getVisibility());

        mine.weight = 1;
        dao.update(mine);
        phone.click("message_lt");
        phone.back();
        assertEquals(View.GONE, phone.find("message_point").getVisibility());
        dao.delete(mine);
        dao.delete(other);
    }

    private static ReceivMessage message(String ticketId, String parentId, int weight) {
        ReceivMessage m = new ReceivMessage();
        m.ticketId = ticketId;
        m.parentId = parentId;
        m.title = "工单 " + ticketId;
        m.content = "内容";
        m.weight = weight;
        return m;
    }

    @Test
    public void functionButtonsOpenTheirScreensWithTitleAndGrid() {
        home();
        Object[][] screens = {
                {"安全", SafeActivity.class, 7}, {"客户关系", CustomerRelationActivity.class, 4},
                {"客户服务", CustomServiceActivity.class, 4}, {"物料管理", MateralManageActivity.class, 2},
                {"其它", OtherActivity.class, 5}};
        for (Object[] s : screens) {
            phone.clickText((String) s[0]);
            Activity a = phone.top();
            assertEquals(s[1], a.getClass());
            phone.findText((String) s[0]);
            RecyclerView grid = (RecyclerView) phone.find("recycler_rc");
            assertEquals(s[2], grid.getAdapter().getItemCount());
            assertEquals((int) (Integer) s[2], titles(grid).size());
            phone.back();
            assertTrue(phone.top() instanceof MainActivity);
        }
    }

    @Test
    public void workOrderButtonsOpenTheTicketListPages() throws Exception {
        home();
        String[][] buttons = {{"我的工单", "1"}, {"全部工单", "0"}};
        for (String[] b : buttons) {
            phone.clickText(b[0]);
            WebViewActivity web = phone.top(WebViewActivity.class);
            phone.findText(b[0]);
            WebView view = (WebView) phone.find("web_view");
            assertEquals(ASSET + "list.html?flag=" + b[1], shadowOf(view).getLastLoadedUrl());
            assertEquals(b[1], web.getIntent().getStringExtra("flag"));
            // the page's history after following a link inside it; back goes through it before closing
            shadowOf(view).pushEntryToHistory(ASSET + "list.html?flag=" + b[1]);
            view.loadUrl(ASSET + "detail.html?ticketId=7");
            shadowOf(view).pushEntryToHistory(ASSET + "detail.html?ticketId=7");
            phone.back();
            assertTrue(phone.top() instanceof WebViewActivity);
            assertEquals(1, shadowOf(view).getGoBackInvocations());
            phone.back();
            assertTrue(phone.top() instanceof MainActivity);
        }
        assertTrue(asset("list.html").contains("flag"));
    }

    @Test
    public void messageRowOpensTheTicketDetailPage() throws Exception {
        home();
        ReceivMessage m = message("T42", MApplication.getInstance().mUserBean.id, 0);
        new ReceivMessageDao(Phone.app()).insert(m);
        phone.click("message_lt");
        phone.clickText("工单 T42");
        assertTrue(phone.top() instanceof WebViewActivity);
        phone.findText("工单详情");
        assertEquals(ASSET + "detail.html?ticketId=T42", shadowOf((WebView) phone.find("web_view")).getLastLoadedUrl());
        assertTrue(asset("detail.html").contains("ticketId"));
        phone.back();
        assertTrue(phone.top() instanceof MessageActivity);
        new ReceivMessageDao(Phone.app()).delete(m);
    }

    private static String asset(String name) throws Exception {
        try (InputStream in = Phone.app().getAssets().open("mobile-h5/html/owner_ticket/" + name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}

/*
 * Opens screens straight from a signed-in main screen, the way an outside caller would: by intent,
 * by a screen's static start helper, by router path, or inside Phone.FragmentScreen. The lists
 * they show come from the stub server. The tests check what those screens send back to the screen
 * below: result codes, result extras, and data saved on the server. Every test uses the shared
 * phone, so a screen only appears after a step or await lets Phone.follow push the started intent
 * onto its stack. The helpers row and open rely on that ordering.
 */
package com.syriria.property;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.syriria.property.dialog.TaskFilterDialog;
import com.syriria.property.entity.UserBean;
import com.syriria.property.temp.PhotoViewActivity;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.fragment.ContactFragment;
import com.syriria.property.ui.function.electric.TestHouseActivity;
import com.syriria.property.ui.function.web.StructureWebActivity;
import com.syriria.property.ui.home.AdapterButtonPager;
import com.syriria.property.ui.home.ButtonSection;
import com.syriria.property.ui.home.HomeButton;
import com.syriria.property.ui.home.HomePageUtils;
import com.syriria.property.ui.home.information.NewsActivity;
import com.syriria.property.ui.home.information.NoticeActivity;
import com.syriria.property.ui.home.project.ProjectAreaListActivity;
import com.syriria.property.ui.home.project.ProjectListActivity;
import com.syriria.property.ui.home.supervison.ActivitySupervison;
import com.syriria.property.ui.home.workorder.PropertyFeedbackAddActivity;
import com.syriria.property.ui.mine.AboutDetalActivity;
import com.syriria.property.ui.payment.PaymentActivity;
import com.syriria.stub.host.Phone;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: screens and calls that no line of the app opens, started as another caller would. */
public class StartedScreensJobsTest extends JobTest {

    /**
     * Starting alone only records the intent; step(0) lets Phone.follow push it onto the stack so
     * that top() returns the new screen.
     */
    private void open(Class<? extends Activity> screen) {
        phone.top().startActivity(new Intent(phone.top(), screen));
        phone.step(0);
    }

    // ---- project chooser and city list ----

    @Test
    public void projectChooserSwitchesCityAndBindsTheDefaultProject() {
        signedIn("sunli");
        open(ProjectListActivity.class);
        Activity chooser = phone.top();
        await(() -> shows("锦绣花园") && shows("翠湖苑"));
        // The list is filtered by the current city, so a project of another city is absent until
        // the city is switched.
        assertFalse(shows("山城雅居"));
        assertEquals("成都市", text("city_tv"));

        // Back without a choice keeps the chooser open and only shows a toast; the identity check
        // proves no new chooser replaced it.
        phone.back();
        assertEquals(Phone.app().getString(R.string.tips_choose_project), phone.toast());
        assertTrue(phone.top() == chooser);

        phone.click("switch_tv");
        // The area list is a separate screen; choosing a city closes it, and Phone.close returns
        // to the same chooser, which then reloads its list for that city.
        await(() -> phone.top() instanceof ProjectAreaListActivity && shows("重庆市"));
        phone.clickText("重庆市");
        await(() -> phone.top() == chooser && shows("山城雅居"));
        assertEquals("重庆市", text("city_tv"));
        assertFalse(shows("锦绣花园"));

        phone.clickText("山城雅居");
        // Choosing a project finishes the chooser with RESULT_OK, and the project choice is stored
        // on the server, as the member record read back below shows.
        await(() -> phone.top() instanceof MainActivity);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        JsonObject member = api(serverToken("sunli", "123456"), "member/getMember", null).getAsJsonObject("body");
        assertEquals("pr3", member.get("projectId").getAsString());
    }

    // ---- organisation member picker ----

    @Test
    public void memberPickerReturnsTheMemberPickedOnALevelBelow() {
        signedIn("lina");
        UserBean lina = new UserBean();
        lina.id = "2";
        lina.name = "李娜";
        // The starter takes a title, an organisation id and the members already chosen; the
        // preselected member is shown alongside the top-level departments.
        StructureWebActivity.start(phone.top(), "选择人员", "o1", new ArrayList<>(Arrays.asList(lina)));
        phone.step(0);
        Activity first = phone.top();
        await(() -> shows("工程部") && shows("客服部"));
        assertTrue(shows("选择人员") && shows("李娜"));

        phone.clickText("工程部");
        // A department opens a new instance of the screen one level down, listing its sub-units
        // and members together.
        await(() -> phone.top() != first && shows("维修班") && shows("张伟"));
        phone.clickText("维修班");
        await(() -> shows("赵敏"));
        phone.clickText("赵敏");
        // Picking a member a level down unwinds every level back to the main screen, and the first
        // screen still carries the pick as its result.
        await(() -> phone.top() instanceof MainActivity);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // The pick travels as a parcelable UserBean under the extra "data".
        UserBean picked = shadowOf(first).getResultIntent().getParcelableExtra("data");
        assertEquals("4", picked.id);
        assertEquals("赵敏", picked.name);
    }

    // ---- photo viewer, about detail, placeholders ----

    @Test
    public void photoViewerPagesFromThePositionGiven() {
        signedIn("lina");
        // The paths come as one comma-separated string; three paths give three pages, and the
        // index 1 opens the middle one, so a single swipe reaches page 2.
        PhotoViewActivity.start(phone.top(), "avatar/1.png,avatar/2.png,avatar/3.png", 1);
        phone.step(0);
        assertTrue(phone.top() instanceof PhotoViewActivity);
        ViewPager pager = (ViewPager) phone.find("pager_photo_view");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        phone.swipe("pager_photo_view");
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aboutDetailAndThePlaceholderScreensOpenWithTheirTitlesAndRows() {
        signedIn("lina");
        AboutDetalActivity.start(phone.top(), "1", "服务协议");
        phone.step(0);
        assertTrue(phone.top() instanceof AboutDetalActivity && shows("服务协议"));
        open(NewsActivity.class);
        assertTrue(shows("新闻"));
        // Both placeholder screens fill their list with ten rows.
        assertEquals(10, ((RecyclerView) phone.find("recyler_view")).getAdapter().getItemCount());
        open(NoticeActivity.class);
        assertTrue(shows("通知公告"));
        assertEquals(10, ((RecyclerView) phone.find("recyler_view")).getAdapter().getItemCount());
        open(PropertyFeedbackAddActivity.class);
        assertTrue(phone.top() instanceof PropertyFeedbackAddActivity && shows("添加"));
    }

    // ---- supervision and its filter popup ----

    private TextView row(String listName, int n) {
        // The holder is null unless the row is laid out, so callers step the clock before reading
        // a row.
        return ((RecyclerView) phone.find(listName)).findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.menu_tv);
    }

    @Test
    public void supervisionRouteListsTasksAndItsFilterMovesTheHighlightAndCloses() {
        signedIn("lina");
        // The screen is opened through its router path instead of by class; await runs the clock
        // until Phone.follow has put it on the stack.
        ARouter.getInstance().build("/home/supervision").navigation();
        await(() -> phone.top() instanceof ActivitySupervison);
        assertTrue(shows("督查"));
        assertEquals(10, ((RecyclerView) phone.find("historyList_recycler")).getAdapter().getItemCount());

        phone.click("filter_tv");
        assertTrue(phone.popup() != null);
        // Gives the pop-up's two lists time to lay out rows before row() reads them.
        phone.step(50);
        assertEquals(Color.parseColor("#159fff"), row("catetory_type_rv", 0).getCurrentTextColor());
        // Phone.item scrolls each list to the row and taps it: type row 3 first, then row 2 of the
        // name list.
        phone.item("catetory_type_rv", 3, false);
        phone.item("catetory_name_rv", 2, false);
        assertEquals("任务类型", row("catetory_type_rv", 3).getText().toString());
        assertEquals(Color.parseColor("#159fff"), row("catetory_type_rv", 3).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), row("catetory_type_rv", 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#159fff"), row("catetory_name_rv", 2).getCurrentTextColor());
        List<String> chosen = new ArrayList<>();
        ((TaskFilterDialog) phone.popup()).setOnItemChoosedListener((menu, option) -> chosen.add(menu + " " + option));
        phone.click("commit_tv");
        assertNull(phone.popup());
        assertEquals(Arrays.asList("3 领导交办"), chosen);

        phone.click("filter_tv");
        assertTrue(phone.popup() != null);
        phone.click("cancel_tv");
        assertNull(phone.popup());
        // Cancel closes the filter without reporting, so the list still holds only the committed
        // entry.
        assertEquals(1, chosen.size());
    }

    // ---- home button pager, category pages and routes ----

    @Test
    public void buttonPagerShowsPagesOfEightAndItsButtonsFollowTheRoutes() {
        MainActivity main = signedIn("lina");
        ViewPager pager = new ViewPager(main);
        pager.setId(View.generateViewId());
        // The adapter pages all HomeButton values; three pages with eight rows on the first and
        // one on the last are checked below.
        pager.setAdapter(new AdapterButtonPager(main, Arrays.asList(HomeButton.values())));
        main.addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        assertEquals(3, pager.getAdapter().getCount());
        // Throwaway containers are enough to build pages just to read their adapters; the pager
        // added to the screen is the one the clicks go through.
        RecyclerView first = (RecyclerView) pager.getAdapter().instantiateItem(new FrameLayout(main), 0);
        RecyclerView last = (RecyclerView) pager.getAdapter().instantiateItem(new FrameLayout(main), 2);
        assertEquals(8, first.getAdapter().getItemCount());
        assertEquals(1, last.getAdapter().getItemCount());
        pager.setCurrentItem(1);
        // The new page and its neighbours are laid out before the text search, which only finds
        // views that are shown.
        phone.step(50);
        phone.clickText("缴费");
        await(() -> phone.top() instanceof PaymentActivity);
        // Back from the payment screen returns to the main screen, where the added pager is still
        // shown for the next button.
        phone.back();
        phone.clickText("督查");
        await(() -> phone.top() instanceof ActivitySupervison);
    }

    @Test
    public void homePageUtilsGivesTheListsOfItsCodesAndOpensTheMeterScreen() {
        MainActivity main = signedIn("lina");
        HomePageUtils utils = new HomePageUtils();
        List<ButtonSection> home = utils.getHomePage(main);
        // Code 1 gives a list the same size as the home page, while codes 2, 3 and 7 have no list.
        assertEquals(home.size(), utils.getPage(1).size());
        assertEquals(2, utils.getPage(4).size());
        assertEquals(2, utils.getPage(11).size());
        assertEquals(5, utils.getPage(12).size());
        assertTrue(utils.getPage(8) != null && utils.getPage(9) != null && utils.getPage(10) != null);
        assertNull(utils.getPage(2));
        assertNull(utils.getPage(3));
        assertNull(utils.getPage(7));

        for (ButtonSection s : home) {
            // Header sections carry no button, so only the electric meter button is clicked; the
            // click itself starts the meter screen.
            if (!s.isHeader && "electric_meter".equals(s.t.type)) utils.setItemClicked(s.t);
        }
        phone.step(0);
        await(() -> phone.top() instanceof TestHouseActivity);
    }

    // ---- the address book as a tab ----

    @Test
    public void contactFragmentListsTheAddressBookAndRefreshReloadsIt() {
        signedIn("admin");
        phone.top().startActivity(Phone.FragmentScreen.of(phone.top(), ContactFragment.class.getName()));
        phone.step(0);
        // The fragment is the only one FragmentScreen adds, so it is the first in the manager's
        // list.
        ContactFragment tab = (ContactFragment) phone.top(Phone.FragmentScreen.class).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) phone.find("recyler_view");
        // The server's address book for this user starts with three entries.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(1, list.getItemDecorationCount());
        // The list is measured and laid out by hand at 480 x 800 so that its first row view exists
        // before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("周小姐", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13700137002", ((TextView) list.getChildAt(0).findViewById(R.id.phone_tv)).getText().toString());

        // A fourth entry is saved on the server directly; refresh must fetch it again for the
        // count to reach four.
        api(serverToken("admin", "123456"), "mailList/save", "name=周八&phone=13900000008");
        tab.refresh();
        await(() -> list.getAdapter().getItemCount() == 4);
    }
}

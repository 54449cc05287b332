/*
 * Exercises the contacts features end to end: each test signs in through `contactsTab`, drives the
 * screens through `phone`, and checks what is shown, the local `UserDao` rows and, for the address
 * book, the server's `mailList` endpoints called directly through `api`. The recent-contacts list
 * is fed by `UserBean` rows, either seeded by `recent` or written by opening a member profile, and
 * is expected in descending weight. The helpers `tap` and `profile` click, then wait for the next
 * screen's text before the next step. `texts` reads a list's visible labels in layout order, so
 * assertions compare whole lists. `dialFromDialog` runs the two-click call confirmation.
 */
package com.syriria.property;

import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.syriria.property.entity.UserBean;
import com.syriria.property.entity.UserDao;
import com.syriria.property.ui.MainActivity;
import com.syriria.property.ui.contact.contact.ActivityPersonalContact;
import com.syriria.property.ui.contact.contact.ActivityPersonalContactEdit;
import com.syriria.property.ui.contact.contact.ContactCategoryActivity;
import com.syriria.property.ui.contact.contact.DatabaseHelper;
import com.syriria.property.ui.contact.structure.StructureActivity;
import com.syriria.property.ui.contact.structure.StructureDetailActivity;
import com.syriria.property.ui.im.IMChatActivity;
import com.syriria.property.ui.im.IMPersonDetailActivity;
import com.syriria.stub.host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contacts tab, organisation tree, member profile, address book, add contact and category contacts (im.md J1-J3, J5-J7). */
public class ContactsJobsTest extends JobTest {

    /** The local `user` table outlives a test (its helper is a singleton): start each test as on a fresh phone. */
    @Before
    public void freshRecentContacts() throws Exception {
        TableUtils.clearTable(DatabaseHelper.getHelper(Phone.app()).getConnectionSource(), UserBean.class);
    }

    // ---------------------------------------------------------------- J1 contacts tab

    @Test
    public void contactsTabShowsEntriesCategoriesAndRecentContactsMostVisitedFirst() {
        // The weights 1 and 3 should put the second row first, so position 1 in the recent list is
        // the weight-1 row tapped below.
        recent("2", "3", "王强", 1);
        recent("2", "4", "赵敏", 3);
        contactsTab("lina");
        // `recycler` holds the five fixed entries and `recycler_view` the recent contacts; waiting
        // for all five means the tab has loaded.
        await(() -> texts("recycler").size() == 5);
        assertEquals(list("组织架构", "我的通讯录", "我的群聊", "物业服务", "便民服务"), texts("recycler"));
        assertEquals(list("赵敏", "王强"), texts("recycler_view"));

        // After sorting, index 1 is the row seeded with weight 1, so its profile name is expected.
        phone.item("recycler_view", 1, false);
        await(() -> phone.top() instanceof IMPersonDetailActivity && "王强".equals(shown("name_tv")));
    }

    @Test
    public void searchListsMatchingRecentContactsOrSaysNoneAndClearingShowsAllAgain() {
        recent("1", "3", "王强", 1);
        recent("1", "4", "赵敏", 2);
        contactsTab("admin");

        // `search` types the text and then fires the editor action; typing alone does not filter.
        search("强");
        assertEquals(list("王强"), texts("recycler_view"));

        // A search with no match only shows a toast; the list keeps the previous single-name
        // result instead of emptying.
        search("不存在的人");
        assertEquals("没有找到该联系人", phone.toast());
        assertEquals(list("王强"), texts("recycler_view"));

        // Clearing the field restores the full list without the editor action.
        phone.type("search_et", "");
        assertEquals(list("赵敏", "王强"), texts("recycler_view"));
    }

    // ---------------------------------------------------------------- J2 organisation

    @Test
    public void organisationOpensLevelsBelowAndOtherMembersProfiles() {
        contactsTab("admin");
        tap("组织架构", "工程部");
        assertTrue(phone.top() instanceof StructureActivity);
        assertTrue(shows("思睿物业") && shows("客服部"));
        // Members of the top level show with their title and phone number on the same screen as
        // the sub-units.
        assertTrue(shows("李娜") && shows("总经理") && shows("13800138001"));

        phone.clickText("工程部");
        await(() -> shows("维修班"));
        assertTrue(shows("张伟") && shows("工程主管"));
        phone.clickText("张伟"); // oneself: nothing opens
        // Gives any activity start half a second of clock before checking that the organisation
        // screen is still on top.
        phone.step(500);
        assertTrue(phone.top() instanceof StructureActivity);

        tap("维修班", "赵敏");
        profile("赵敏");
    }

    // ---------------------------------------------------------------- J3 member profile

    @Test
    public void memberProfileShowsTheMemberRecordsTheVisitCallsAndChats() {
        contactsTab("wangqiang");
        tap("组织架构", "工程部");
        tap("工程部", "维修班");
        tap("维修班", "赵敏");
        profile("赵敏");
        assertEquals("维修班", shown("department_tv"));
        assertEquals("13800138003", shown("phone_tv"));
        // The visit writes a row keyed by the member's id, 4, with parent id 3 and weight 1, found
        // both by `queryByUserId` and by `queryById`.
        UserBean row = new UserDao(Phone.app()).queryByUserId("4").get(0);
        assertEquals("3", row.parentId);
        assertEquals("赵敏", new UserDao(Phone.app()).queryById("4").name);
        assertEquals(1, row.weight);

        phone.click("mobile_tv");
        dialFromDialog("tel:13800138003");

        phone.click("msg_tv");
        await(() -> phone.top() instanceof IMChatActivity);
        // The chat screen receives the member's id in the `data` extra.
        assertEquals("4", phone.top().getIntent().getStringExtra("data"));

        // Five backs close the chat, the profile and the organisation screens opened since the
        // contacts tab; the await confirms the main screen is on top.
        for (int i = 0; i < 5; i++) {
            phone.back();
        }
        await(() -> phone.top() instanceof MainActivity);
        // Only the member visited in this test is recent, because the table was cleared before it.
        assertEquals(list("赵敏"), texts("recycler_view"));
    }

    @Test
    public void eachVisitRaisesTheWeightSoTheMostVisitedComesFirst() {
        contactsTab("wangqiang");
        tap("组织架构", "工程部");
        tap("工程部", "维修班");
        tap("维修班", "赵敏");
        profile("赵敏");
        // Three backs leave the profile and two sub-levels, returning to the top level where the
        // member with id 2 is listed.
        phone.back();
        phone.back();
        phone.back();
        profile("李娜");
        phone.back();
        // Two visits to id 2 against one to id 4 give weights 2 and 1.
        profile("李娜");
        assertEquals(2, new UserDao(Phone.app()).queryByUserId("2").get(0).weight);
        assertEquals(1, new UserDao(Phone.app()).queryByUserId("4").get(0).weight);
        // handed on in a parcel, a contact keeps the weight it sorts by
        Parcel parcel = Parcel.obtain();
        new UserDao(Phone.app()).queryById("2").writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading, or `createFromParcel` would
        // start after the written data.
        parcel.setDataPosition(0);
        assertEquals(2, UserBean.CREATOR.createFromParcel(parcel).weight);
        // Two backs close the profile and the organisation screen; weight 2 then sorts ahead of
        // weight 1.
        phone.back();
        phone.back();
        await(() -> phone.top() instanceof MainActivity);
        assertEquals(list("李娜", "赵敏"), texts("recycler_view"));
    }

    // ---------------------------------------------------------------- J5 address book

    @Test
    public void addressBookGroupsContactsAndARowCalls() {
        contactsTab("admin");
        phone.clickText("我的通讯录");
        await(() -> phone.top() instanceof ActivityPersonalContact && shows("陈师傅"));
        List<String> texts = texts("recyler_view");
        // A group header sits directly before the first entry of its group.
        assertEquals(texts.indexOf("周小姐") - 1, texts.indexOf("我的联系人"));
        assertEquals(texts.indexOf("陈师傅") - 1, texts.indexOf("供应商"));
        // Consecutive rows of one group are two texts apart: one other text between them and no
        // repeated header.
        assertEquals(texts.indexOf("陈师傅") + 2, texts.indexOf("刘经理")); // same group: no second header
        assertEquals(1, texts.stream().filter("供应商"::equals).count());

        phone.clickText("刘经理");
        dialFromDialog("tel:13700137001");
    }

    @Test
    public void longPressDeletesTheContactOnTheServerAndLeavesTheEmptyView() {
        // The count is taken before a contact is saved on the server directly, so the app must
        // load it from the server.
        String token = serverToken("zhaomin", "123456");
        int before = api(token, "mailList/list", null).getAsJsonArray("body").size();
        api(token, "mailList/save", "name=临时联系人&phone=13600136000");
        contactsTab("zhaomin");
        phone.clickText("我的通讯录");
        await(() -> shows("临时联系人"));

        View row = phone.findText("临时联系人");
        // Climbs from the label to the RecyclerView's direct child, so the long click goes to the
        // whole row, not the inner text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Runs pending main-thread work so the confirmation dialog is on screen.
        phone.step(0);
        assertTrue(shows("是否确定删除联系人 临时联系人?"));
        phone.clickText("删除");
        await(() -> phone.dialog() == null && !shows("临时联系人"));
        assertTrue(ShadowToast.showedToast("删除成功"));
        // The server's count returning to its earlier value shows the delete was sent to the
        // server, not only dropped from the list.
        assertEquals(before, api(token, "mailList/list", null).getAsJsonArray("body").size());
        // The empty-state text can only be expected when the user had no other contacts before
        // this one.
        if (before == 0) {
            assertEquals("您的通讯录中还未添加任何人", shown("no_data_tv"));
        }
    }

    // ---------------------------------------------------------------- J6 add contact

    @Test
    public void addContactPicksFromThePhoneSavesAndTheBookReloads() {
        String token = serverToken("lina", "123456");
        int before = api(token, "mailList/list", null).getAsJsonArray("body").size();
        openAddContact("lina");
        phone.click("phone_iv");
        // Picks the phone contact at index 1, whose name and number fill the form.
        phone.pick(1);
        assertEquals("王小明", shown("contactAdd_name"));
        assertEquals("13800138000", shown("contactAdd_phone"));

        // The same top-bar button that opens this form from the address book saves the contact
        // here.
        phone.click("qmui_topbar_left_drawable_id");
        await(() -> phone.top() instanceof ActivityPersonalContact && shows("王小明"));
        assertEquals("添加成功", phone.toast());
        JsonObject saved = null;
        // Finds the saved entry by name; if several match, the last one wins.
        for (JsonElement e : api(token, "mailList/list", null).getAsJsonArray("body")) {
            if ("王小明".equals(e.getAsJsonObject().get("name").getAsString())) {
                saved = e.getAsJsonObject();
            }
        }
        assertEquals("13800138000", saved.get("phone").getAsString());
        // Removes the entry through the API so the server count returns to where it started.
        api(token, "mailList/remove/" + saved.get("id").getAsString(), "");
        assertEquals(before, api(token, "mailList/list", null).getAsJsonArray("body").size());
    }

    @Test
    public void addContactAsksForThePhoneFirstThenTheName() {
        String token = serverToken("admin", "123456");
        int before = api(token, "mailList/list", null).getAsJsonArray("body").size();
        openAddContact("admin");
        // With only a name, the phone number is asked for; with only a phone, the name is asked
        // for.
        phone.type("contactAdd_name", "老王");
        phone.click("qmui_topbar_left_drawable_id");
        assertEquals("请输入联系电话", phone.toast());

        phone.type("contactAdd_name", "");
        phone.type("contactAdd_phone", "13500135000");
        phone.click("qmui_topbar_left_drawable_id");
        assertEquals("请输入联系人姓名", phone.toast());
        // Allows time for the screen to close, then checks it stayed open and nothing reached the
        // server.
        phone.step(500);
        assertTrue(phone.top() instanceof ActivityPersonalContactEdit);
        assertEquals(before, api(token, "mailList/list", null).getAsJsonArray("body").size());
    }

    // ---------------------------------------------------------------- J7 category contacts

    @Test
    public void categoryListsItsGroupsAndPeopleAndAPersonCalls() {
        contactsTab("lina");
        await(() -> shows("便民服务"));
        phone.clickText("物业服务");
        await(() -> phone.top() instanceof ContactCategoryActivity && shows("客服前台"));
        assertTrue(shows("物业服务"));
        List<String> texts = texts("recycler_view");
        // The order interleaves group headers, person names and their numbers as they appear on
        // screen.
        assertEquals(list("报修热线", "工程值班室", "02886000010", "水电维修", "02886000011", "客服中心", "客服前台", "02886000020"), texts);

        phone.clickText("水电维修");
        dialFromDialog("tel:02886000011");
    }

    // ---------------------------------------------------------------- helpers

    private void contactsTab(String user) {
        signedIn(user);
        phone.click("tab_contact");
        // An entry label showing is the sign that the contacts tab finished loading.
        await(() -> shows("物业服务"));
    }

    private void tap(String text, String next) {
        phone.clickText(text);
        await(() -> shows(next));
    }

    /** Taps a member of the organisation screen and waits for the profile. */
    private void profile(String member) {
        // Waiting for both the screen class and the member's text keeps the click from landing on
        // the previous screen.
        await(() -> phone.top() instanceof StructureActivity && shows(member));
        phone.clickText(member);
        await(() -> phone.top() instanceof StructureDetailActivity && member.equals(shown("name_tv")));
    }

    private void openAddContact(String user) {
        contactsTab(user);
        phone.clickText("我的通讯录");
        await(() -> phone.top() instanceof ActivityPersonalContact);
        phone.click("qmui_topbar_left_drawable_id");
        await(() -> phone.top() instanceof ActivityPersonalContactEdit);
    }

    /** Confirms the call dialog: the first confirm asks for the call permission (granted), the second dials. */
    private void dialFromDialog(String tel) {
        assertTrue(phone.dialog() != null && shows("是否拨打电话？"));
        // The result is dropped before the first click; each check below reads `news()` again
        // after its click.
        phone.news();
        phone.click("confirm_tv");
        assertTrue(phone.news().contains("permissions: allowed android.permission.CALL_PHONE"));
        assertTrue(phone.dialog() != null);
        phone.click("confirm_tv");
        assertTrue(phone.news().contains("dialer: calling " + tel));
        // After the second confirmation the dialog is gone.
        assertTrue(phone.dialog() == null);
    }

    private void search(String text) {
        phone.type("search_et", text);
        phone.action("search_et");
    }

    private static void recent(String parentId, String id, String name, int weight) {
        UserBean u = new UserBean();
        u.id = id;
        u.name = name;
        u.parentId = parentId;
        u.weight = weight;
        // Rows are marked `STAFF` like visited organisation members and inserted straight into the
        // local table, without any visit.
        u.type = "STAFF";
        new UserDao(Phone.app()).insert(u);
    }

    /** The text of a view on the screen (or the open dialog); null when there is none. */
    private String shown(String id) {
        try {
            // A missing view makes `find` throw, which returns null here, so an `await` on this
            // keeps waiting instead of failing.
            return ((TextView) phone.find(id)).getText().toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The visible texts inside a list, in order. */
    private List<String> texts(String listId) {
        // Advances the clock 50 ms so pending layout and binding finish before reading.
        phone.step(50);
        List<String> out = new ArrayList<>();
        collect(phone.find(listId), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped together with everything inside it.
        if (!v.isShown()) {
            return;
        }
        // A non-empty TextView is taken whole and not descended into; empty ones add nothing.
        // Depth-first child order gives the on-screen order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static List<String> list(String... s) {
        // The fixed-size list compares equal, element by element, to the `ArrayList` built by
        // `texts`.
        return java.util.Arrays.asList(s);
    }
}

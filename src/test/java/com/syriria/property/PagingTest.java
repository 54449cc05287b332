/*
 * Opens the position list from the profile screen and calls DutyActivity's refresh and load-more
 * handlers directly. It then checks the adapter's item count and currentPage against the size of
 * the server's positions array. openPositions must run first, because it fills the fields that
 * pull and more read. Shared server state and the server address property are put back in finally.
 */
package com.syriria.property;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syriria.property.ui.base.BaseMultListAdapter;
import com.syriria.property.ui.mine.DutyActivity;
import com.syriria.stub.host.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** BaseMultListAdapter's paging, through the position list (DutyAdapter) that the profile screen opens. */
public class PagingTest extends JobTest {

    private DutyActivity duty;
    private SmartRefreshLayout refresh;
    private BaseMultListAdapter<?> list;
    private int seeded;

    private void openPositions() {
        signedIn("admin");
        for (String id : new String[]{"tab_profile", "profile_edit_iv", "duty_lt"}) {
            await(() -> phone.dialog() == null);
            phone.click(id);
        }
        duty = phone.top(DutyActivity.class);
        refresh = duty.findViewById(R.id.refresh_lt);
        list = (BaseMultListAdapter<?>) ((RecyclerView) duty.findViewById(R.id.recyler_view)).getAdapter();
        seeded = Phone.server.state().getAsJsonArray("positions").size();
        // The first page counts as loaded when the list holds exactly one reply's worth of rows
        // and no loading dialog remains.
        await(() -> list.getItemCount() == seeded && phone.dialog() == null);
    }

    private void pull() {
        // Turning the indicator on first lets the wait below treat its turning off as the sign
        // that the reply was handled.
        refresh.setRefreshing(true);
        duty.onRefresh(refresh);
        await(() -> !refresh.isRefreshing());
    }

    private void more(int expectedCount) {
        duty.onLoadmore(refresh);
        await(() -> list.getItemCount() == expectedCount && phone.dialog() == null);
    }

    @Test
    public void filledRepliesAppendAndAdvanceThePageAndRefreshStartsAgain() {
        openPositions();
        // After the first page, currentPage names the next page to ask for, which is 2. A filled
        // load-more appends rows (for example, 4 become 8) and moves to page 3. A refresh goes
        // back to one reply's rows and page 2.
        assertEquals(2, list.currentPage);
        more(2 * seeded);
        assertEquals(3, list.currentPage);
        pull();
        assertEquals(seeded, list.getItemCount());
        assertEquals(2, list.currentPage);
    }

    @Test
    public void anEmptyReplyKeepsThePageAndAnEmptyRefreshEmptiesTheList() {
        openPositions();
        JsonArray positions = Phone.server.state().getAsJsonArray("positions");
        JsonArray saved = positions.deepCopy();
        try {
            // The array is emptied in place because the server reads this same object.
            while (positions.size() > 0) {
                positions.remove(0);
            }
            more(seeded);
            assertEquals(seeded, list.getItemCount());
            assertEquals(2, list.currentPage);
            pull();
            assertEquals(0, list.getItemCount());
            assertEquals(1, list.currentPage);
        } finally {
            positions.addAll(saved);
        }
    }

    @Test
    public void aFailedRefreshStopsTheIndicatorAndKeepsTheList() {
        openPositions();
        String server = System.getProperty("syriria.server");
        try {
            // Nothing listens on port 1, so the refresh request fails.
            System.setProperty("syriria.server", "http://localhost:1/"); // the phone loses the server
            pull();
            assertEquals(seeded, list.getItemCount());
            assertFalse(refresh.isRefreshing());
        } finally {
            System.setProperty("syriria.server", server);
        }
    }
}

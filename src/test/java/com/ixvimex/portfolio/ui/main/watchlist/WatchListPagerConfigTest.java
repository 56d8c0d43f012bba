/*
 * Checks the watch-list tab editor with markets stored for two exchanges. The activity loads its
 * rows and keeps fixed tabs from being removed. It lets a tab be added and moved within the
 * selected group, and on back it saves the new order to WatchListManager. The await helper comes
 * from ManualRecordsTest.
 */
package com.ixvimex.portfolio.ui.main.watchlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.Market;
import com.ixvimex.portfolio.ui.main.watchlist.config.WatchListPagerConfigActivity;

import app.core.common.ui.main.watchlist.WatchListManager;
import app.market.db.MarketDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.await;

@RunWith(RobolectricTestRunner.class)
public class WatchListPagerConfigTest {
    /**
     * A BTC/USD market row on the given exchange; only the exchange differs between the two
     * stored.
     */
    private static Market market(String exchange) {
        Market m = new Market();
        m.exchange = exchange;
        m.base = "BTC";
        m.quote = "USD";
        m.full_name = "bitcoin";
        return m;
    }

    /**
     * Reduces the saved pages to their ids so the order can be compared as a list of strings.
     */
    private static List<String> ids(List<WatchListPagerConfig> pages) {
        List<String> ids = new ArrayList<>();
        for (WatchListPagerConfig page : pages) ids.add(page.getID());
        return ids;
    }

    @Test
    public void addedAndReorderedTabsAreSavedOnBack() throws Exception {
        MarketDao.replaceMarkets(Arrays.asList(market("yahoo"), market("okex")), 1);
        WatchListPagerConfigActivity activity = Robolectric.buildActivity(WatchListPagerConfigActivity.class).setup().get();
        // The rows appear only after loading ends, so the loading view going away is the ready
        // signal.
        await(() -> activity.binding.loadingView.getVisibility() == View.GONE);
        // Shown: header, picks, coin cap, promotion; then header, rank, categories, exchanges,
        // exchange tokens and the okex market (no "yahoo").
        assertEquals(10, activity.adapter.getItemCount());
        // Laying out a tall area binds a view holder for every row; without it
        // findViewHolderForAdapterPosition returns null for rows off screen.
        activity.binding.recyclerView.layout(0, 0, 480, 4000);
        // Fixed tabs cannot be removed; "rank" is added at the end, then moved up two places.
        assertEquals(View.INVISIBLE, activity.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.action).getVisibility());
        activity.binding.recyclerView.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.action).performClick();
        // After the add, positions 1 to 4 are the selected tabs with the new one at 4; moving it
        // to 2 makes it the second tab, which is why type(3) is second in the saved list.
        assertEquals(true, activity.adapter.move(4, 2));
        // Position 6 lies past the group header at 5, in the unselected rows, so this move is
        // refused.
        assertEquals(false, activity.adapter.move(3, 6));
        activity.onBackPressed();
        // The save happens on back, so the test waits for the activity to finish before reading
        // the manager.
        await(activity::isFinishing);
        assertEquals(Arrays.asList("type(1)", "type(3)", "type(2)", "type(5)"), ids(WatchListManager.getInstance().getSelectedConfigs()));
    }
}

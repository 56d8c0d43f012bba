/*
 * Searches the watch list for an exchange and adds it. With one okex market stored, typing a query
 * shows the exchange result. Checking that result appends an okex market tab to the selected pages
 * and marks the exchange collection as collected.
 */
package com.ixvimex.portfolio.ui.watchlist.search;

import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.database.Market;
import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

import app.core.common.market.collection.manager.ExchangeCollectionManager;
import app.core.common.ui.main.watchlist.WatchListManager;
import app.market.db.MarketDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WatchlistSearchTest {
    @Test
    public void aFoundExchangeIsAddedToTheWatchList() throws Exception {
        Market okex = new Market();
        okex.exchange = "okex";
        okex.base = "BTC";
        okex.quote = "USDT";
        okex.full_name = "bitcoin";
        MarketDao.replaceMarkets(Arrays.asList(okex), 1);
        WatchlistSearchActivity activity = Robolectric.buildActivity(WatchlistSearchActivity.class).setup().get();
        await(() -> activity.searchView != null);
        // The query is upper case while the exchange is stored lower case, so the match ignores
        // case; false leaves the query unsubmitted.
        activity.searchView.setQuery("OK", false);
        // Waits both for the result container to show and for the exchange collection to hold the
        // single match.
        await(() -> activity.mContainerLayout.getVisibility() == View.VISIBLE && ExchangeCollectionManager.getInstance().getItems().size() == 1);

        RecyclerView list = (RecyclerView) activity.searchFragment.getView();
        // Laying the list out binds its first row, so its view holder can be found.
        list.layout(0, 0, 480, 800);
        CheckedTextView row = (CheckedTextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("okex", row.getText().toString());
        row.performClick();
        // The check is applied through a later update, so the test waits until the bound row shows
        // it.
        await(() -> ((CheckedTextView) list.findViewHolderForAdapterPosition(0).itemView).isChecked());
        WatchListPagerConfig last = null;
        // Keeps the last selected page, where the added tab goes.
        for (WatchListPagerConfig page : WatchListManager.getInstance().getSelectedConfigs()) last = page;
        assertEquals("type(10)market(okex)", last.getID());
        assertTrue(ExchangeCollectionManager.getInstance().getState().collected);
    }
}

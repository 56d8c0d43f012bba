/*
 * Robolectric test of the favourites editor. It seeds three tickers through the DAO, opens the
 * editor, reorders the list, deletes the checked row and presses back. It then reads the stored
 * order. Database calls go through io so they run off the main thread and finish before the test
 * continues.
 */
package com.ixvimex.portfolio.ui.main.favorite;

import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.await;
import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.click;
import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.latestAlert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.dao.FavoriteTickerDao;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class FavoriteCoinEditTest {
    /**
     * Each call runs the work on a new single-thread executor and blocks on get, so the caller
     * sees the return value or the thrown ExecutionException.
     */
    static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void favouritesAreReorderedAndTheCheckedOnesDeleted() throws Exception {
        FavoriteTickerDao dao = PortfolioApplication.getInstance().getDatabase().favoriteTickerDao();
        String[] bases = {"BTC", "ETH", "LTC"};
        for (int i = 0; i < bases.length; i++) {
            MarketCoinFavoriteTicker ticker = new MarketCoinFavoriteTicker();
            ticker.market = "okex";
            ticker.base = bases[i];
            ticker.quote = "USDT";
            ticker.full_name = bases[i].toLowerCase();
            // BTC, ETH and LTC get manual_idx 3, 2 and 1, so the editor lists LTC first, as the
            // next assertion checks.
            ticker.manual_idx = 3 - i;
            io(() -> { dao.save(ticker); return null; });
        }
        FavoriteCoinEditActivity activity = Robolectric.buildActivity(FavoriteCoinEditActivity.class).setup().get();
        await(() -> activity.coinAdapter.getItemCount() == 3);
        assertEquals("LTC", activity.coinAdapter.getItems().get(0).getTicker().base);

        // The final assertion of ETH1 then LTC2 means the row at position 0 after this move is
        // BTC: that row is checked and deleted, and the two left over are renumbered from 1.
        activity.coinAdapter.move(0, 2);
        activity.coinAdapter.getItems().get(0).setChecked(true);
        // Called by hand after setChecked on the item, so the delete label counts the one checked
        // row.
        activity.updateToolbarState();
        assertEquals("Delete(1)", activity.mDeleteTv.getText().toString());
        click(activity, R.id.tvDelete);
        // Deleting asks first; the positive button confirms, and the list then drops to two rows.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.coinAdapter.getItemCount() == 2);

        // Going back writes the new order and finishes with RESULT_OK.
        activity.onBackPressed();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> stored = new ArrayList<>();
        for (MarketCoinFavoriteTicker t : io(dao::queryAll)) stored.add(t.base + t.manual_idx);
        assertEquals(List.of("ETH1", "LTC2"), stored);
    }
}

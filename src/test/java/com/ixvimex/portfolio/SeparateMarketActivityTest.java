/*
 * Opens SeparateMarketActivity from a market deep link and with no data at all. watched scans the
 * watch list's selected pages for one with pageType 10 whose market matches. The star toggle is
 * checked by polling watched while the main looper is pumped, because the change can land after
 * the click returns. noSearchState clears, by reflection, a private field of the collection
 * manager singleton before each test, so state left by one test does not reach the next.
 */
package com.ixvimex.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.ReactRootView;
import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import app.core.common.market.collection.manager.ExchangeCollectionManager;
import app.core.common.ui.main.watchlist.WatchListManager;

@RunWith(RobolectricTestRunner.class)
public class SeparateMarketActivityTest {

    /**
     * Only pages of pageType 10 count, and the market is matched exactly, so "kraken" would not
     * match "Kraken".
     */
    private static boolean watched(String market) {
        for (WatchListPagerConfig page : WatchListManager.getInstance().getSelectedConfigs()) {
            if (page.pageType == 10 && market.equals(page.market)) return true;
        }
        return false;
    }

    /** The search's collection state outlives its test (a static singleton); a link comes without one. */
    @Before
    public void noSearchState() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
        // test here in setup.
        java.lang.reflect.Field state = ExchangeCollectionManager.class.getDeclaredField("state");
        state.setAccessible(true);
        state.set(ExchangeCollectionManager.getInstance(), null);
    }

    /** A link ?name= opens that exchange's page; the star adds it to the watch list and removes it again. */
    @Test
    public void exchangeLinkShowsTheMarketAndTheStarTogglesItsWatchListPage() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bupf://app.example/market/exchange?name=Kraken"));
        intent.setClass(RuntimeEnvironment.getApplication(), SeparateMarketActivity.class);
        SeparateMarketActivity activity = Robolectric.buildActivity(SeparateMarketActivity.class, intent).setup().get();
        assertEquals("Kraken", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // The market's React page is the first child of contentFrame, and the link's name query
        // value reaches it as the "market" prop.
        ReactRootView page = (ReactRootView) ((android.view.ViewGroup) activity.findViewById(R.id.contentFrame)).getChildAt(0);
        assertEquals("Kraken", page.getAppProperties().getString("market"));

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Two clicks on the star: the first must add the page and the second must remove it.
        for (boolean expected : new boolean[] {true, false}) {
            activity.onOptionsItemSelected(menu.findItem(R.id.marketFavor));
            // Waits up to 600 × 50 ms, about 30 s, for the watch list to change.
            for (int i = 0; i < 600 && watched("Kraken") != expected; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A last idle before the check, so work posted after the final poll has run.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, watched("Kraken"));
        }
    }

    /** Without a market the screen closes at once, still answering RESULT_OK. */
    @Test
    public void noMarketCloses() {
        // No intent data means no market, and the activity finishes during setup.
        Activity activity = Robolectric.buildActivity(SeparateMarketActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

/*
 * Tests the market screen of one trading pair opened from three entries: the wallet, the portfolio
 * and a notification link. The launch helper calls the screen's static launch from a plain
 * activity and reads the started intent back from the application's shadow. It then builds the
 * activity from that intent. The assertions read the activity's tab adapter, its binding and the
 * ReactRootView of its market fragment, whose app properties carry the pair. Each menu check
 * creates and then prepares a RoboMenu, as the framework would, so item visibility reflects the
 * current page.
 */
package com.ixvimex.portfolio.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.ticker.TradingPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketActivityTest {
    /**
     * The application's shadow records every started activity; both the screen's intent and the
     * candlestick settings intent are read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The pair is always Binance BTC/USDT (bitcoin); only the from value changes, and it decides
     * which tabs the screen builds.
     */
    private CoinMarketActivity launch(String from) {
        CoinMarketActivity.launch(Robolectric.buildActivity(Activity.class).get(), "Binance", "BTC", "USDT", "bitcoin", from);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup takes the activity through create, start and resume, so its fragments and views
        // exist before the assertions read them.
        return Robolectric.buildActivity(CoinMarketActivity.class, intent).setup().get();
    }

    /** From the wallet only the pair's market shows, without tabs; its settings menu opens the candlestick settings. */
    @Test
    public void walletOpensThePairMarketAlone() {
        CoinMarketActivity activity = launch("wallet");
        // From the wallet there is a single page, so the tab strip is hidden rather than showing
        // one tab.
        assertEquals(1, activity.tabAdapter.getCount());
        assertEquals(View.GONE, activity.binding.tabLayout.getVisibility());
        ReactRootView market = activity.marketFragment.rootView;
        // The market page is a React Native root whose module name and initial props carry the
        // pair; the quote is checked here.
        assertEquals("CoinMarket", market.getJSModuleName());
        assertEquals("USDT", market.getAppProperties().getString("quote"));

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        // Delete stays hidden on the wallet's only page.
        assertFalse(menu.findItem(R.id.actionDelete).isVisible());
        // Selecting the item starts the candlestick settings screen, which is matched by its class
        // name.
        activity.onOptionsItemSelected(menu.findItem(R.id.actionCandlestickSetting));
        assertEquals("com.ixvimex.portfolio.CandlestickSettingActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the portfolio: Market, Holding and News tabs; delete shows on the holding tab. A new intent switches the pair. */
    @Test
    public void portfolioShowsHoldingAndNewsAndSwitchesPairs() {
        CoinMarketActivity activity = launch("portfolio");
        // The portfolio adds Holding at index 1 and News after it, three tabs in all.
        assertEquals(3, activity.binding.tabLayout.getTabCount());
        assertEquals("Holding", activity.binding.tabLayout.getTabAt(1).getText().toString());
        // The page is switched before the menu is prepared, because delete's visibility depends on
        // the current page.
        activity.binding.viewPager.setCurrentItem(1);
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.actionDelete).isVisible());

        // The new intent carries only market, base and quote; the market fragment must pick up the
        // new base from it.
        Intent next = new Intent(app, CoinMarketActivity.class).putExtra("market", "Binance")
                .putExtra("base", "ETH").putExtra("quote", "BTC");
        // onNewIntent is called directly on the live activity, and the same fragment's root view
        // props are checked for ETH.
        activity.onNewIntent(next);
        assertEquals("ETH", activity.marketFragment.rootView.getAppProperties().getString("base"));
    }

    /** A notification link: its query becomes the extras, and from becomes notification. */
    @Test
    public void notificationLinkCarriesThePair() {
        // The pair comes only from the link's query string; the screen copies market, base and
        // quote into the extras.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("bupf://app.example/market/pair?market=Coinbase&base=LTC&quote=USD"));
        intent.setClass(app, CoinMarketActivity.class).putExtra("extra_page_id", 100);
        ActivityController<CoinMarketActivity> controller = Robolectric.buildActivity(CoinMarketActivity.class, intent).setup();
        // The activity itself sets from to notification when it is opened by a link.
        assertEquals("notification", controller.get().getIntent().getStringExtra("from"));
        assertEquals("LTC", controller.get().marketFragment.rootView.getAppProperties().getString("base"));
    }
}

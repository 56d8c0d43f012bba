/*
 * Robolectric test of the quick-trade dialog. It opens the dialog through its static start, checks
 * that the hosted React root view carries the component name and order side, and then maximizes
 * twice through a React module. After one looper turn the dialog must be finishing, with exactly
 * one open_trade event logged.
 */
package com.ixvimex.portfolio.ui.main.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixvimex.portfolio.react.RNConvenientTradeModule;

import analytics.AnalyticsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConvenientTradeDialogTest {
    @Test
    public void hostsTheQuickTradeComponentAndClosesWhenJsMaximizes() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the market, base, quote, price and order side; only the side is
        // checked below.
        ConvenientTradeDialog.start(caller, "Binance", "BTC", "USDT", "43000", "buy");
        ConvenientTradeDialog dialog = Robolectric.buildActivity(ConvenientTradeDialog.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The React root is the container's first child.
        ReactRootView root = (ReactRootView) dialog.binding.rootContainer.getChildAt(0);
        assertEquals("ConvenientTradeDialog", root.getJSModuleName());
        assertEquals("buy", root.getAppProperties().getString("order_side"));

        // A module made here, not by the React host, still reaches the open dialog.
        RNConvenientTradeModule module = new RNConvenientTradeModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        module.maximize();
        // The second maximize must not log another event, which the count of one below checks.
        module.maximize();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // The event text lists the market, pair and a manual source.
        long opened = AnalyticsService.recentEvents().stream().filter(e -> e.equals("open_trade [Binance, BTC, USDT, manual]")).count();
        assertEquals(1, opened);
    }
}

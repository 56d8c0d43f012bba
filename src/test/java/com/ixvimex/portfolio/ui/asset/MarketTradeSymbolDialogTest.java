/*
 * Robolectric test of MarketTradeSymbolDialog. It builds the dialog with two okex/USDT symbols and
 * a listener that collects the selection, checks the box in row 0, taps add, and expects only ETH
 * to be handed over while the popup stays open. The main looper is drained before asserting, so
 * posted callbacks have run.
 */
package com.ixvimex.portfolio.ui.asset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketTradeSymbolDialogTest {
    private static TradeSymbol symbol(String coin) {
        TradeSymbol s = new TradeSymbol();
        s.coin = coin;
        s.quoteCoin = "USDT";
        s.market = "okex";
        return s;
    }

    @Test
    public void addHandsOnTheCheckedSymbolsAndKeepsThePopupOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TradeSymbol> picked = new ArrayList<>();
        MarketTradeSymbolDialog dialog = new MarketTradeSymbolDialog(activity, List.of(symbol("BTC"), symbol("ETH")));
        dialog.setOnSelectListener(picked::addAll);
        // Layout binds the rows; without it row 0 has no view holder to click.
        dialog.mRecyclerView.layout(0, 0, 480, 800);
        ((CheckBox) dialog.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.ixvimex.portfolio.R.id.checkbox)).performClick();
        dialog.mAddTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        // Row 0 holds ETH even though it was passed second, so the dialog orders the symbols
        // itself.
        assertEquals("ETH", picked.get(0).coin);
        assertEquals(true, dialog.popupWindow.isShowing());
    }
}

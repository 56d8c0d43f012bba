/*
 * Marker popup for a wallet balance chart. For the highlighted entry it shows the Y value through
 * NumberFormatter with 6, and the date of the history point whose list index equals the entry's X.
 */
package com.ixvimex.portfolio;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import com.ixvimex.portfolio.util.NumberFormatter;
import com.ixvario.util.DateFormatter;
import core.common.app.wallet.WalletSendViewModel;

import java.util.List;

/**
 * Custom implementation of the MarkerView.
 */
public class WalletBalanceMarkView extends MarkerView {

    public TextView amountView = null;
    public TextView dateView = null;
    /**
     * Must line up with the chart data: the entry at X = n is described by element n.
     */
    public List<WalletSendViewModel.HistoryPoint> entries = null;

    public WalletBalanceMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        amountView = findViewById(R.id.amount);
        dateView = findViewById(R.id.date);
    }

    public void setEntries(List<WalletSendViewModel.HistoryPoint> entries) {
        this.entries = entries;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A null entry leaves the previous text in place.
        if (e != null) {
            double value = e.getY();
            // X is truncated to an int and used directly as the list index, so X values must be
            // valid indices into entries.
            int position = (int) e.getX();
            amountView.setText(NumberFormatter.format(value, 6));
            if (entries != null && !entries.isEmpty()) {
                WalletSendViewModel.HistoryPoint balance = entries.get(position);
                // The timestamp is multiplied by 1000 before formatting; the 1000L keeps the
                // product in long arithmetic.
                dateView.setText(DateFormatter.to_year_day(balance.timestamp * 1000L));
            }
        }
        // The superclass call lays out the marker again after the text changes, so the new text
        // sizes it.
        super.refreshContent(e, highlight);
    }

}

package com.ixvimex.portfolio.config;

import androidx.core.content.ContextCompat;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;

/**
 * The colours of a rise and a fall: green and red, or red and green when the user reversed them
 * (PreferenceUtils.isReversed). A profit shows in the rise colour.
 */
public final class TradeColors {

    public int getUpColor() {
        return color(PreferenceUtils.isReversed() ? R.color.trade_red : R.color.trade_green);
    }

    public int getDownColor() {
        return color(PreferenceUtils.isReversed() ? R.color.trade_green : R.color.trade_red);
    }

    public int getProfitColor() {
        return getUpColor();
    }

    /** The background of a rise (ChangePercentageView). */
    public int getPositiveBackground() {
        return PreferenceUtils.isReversed() ? R.drawable.bg_change_down : R.drawable.bg_change_up;
    }

    public int getNegativeBackground() {
        return PreferenceUtils.isReversed() ? R.drawable.bg_change_up : R.drawable.bg_change_down;
    }

    private static int color(int id) {
        return ContextCompat.getColor(PortfolioApplication.getInstance(), id);
    }
}

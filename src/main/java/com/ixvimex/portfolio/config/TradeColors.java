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

    private static int color(int id) {
        return ContextCompat.getColor(PortfolioApplication.getInstance(), id);
    }
}

package com.ixvimex.portfolio.analytics;

import android.content.Context;

import analytics.AnalyticsService;

/** Trading events: each sends its name and arguments to the analytics service. */
public final class TradeAnalytics {
    /** A trade screen opened for the pair, from where ("manual" when the quick-trade dialog was maximized). */
    public static void openTrade(Context context, String exchange, String base, String quote, String from) {
        AnalyticsService.log("open_trade", exchange, base, quote, from);
    }
}

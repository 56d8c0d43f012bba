package base.shared.app.tracker;

import analytics.AnalyticsService;

/**
 * Tracks which ticker a wallet balance was valued with.
 */
public final class BalanceTracker {
    private BalanceTracker() {
    }

    public static void record(String exchange, String symbol, String quote) {
        AnalyticsService.log("wallet_balance_ticker", exchange, symbol, quote);
    }
}

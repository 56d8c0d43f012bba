/*
 * Sends a fixed set of named analytics events. Each static method passes whatever arguments it
 * receives, as the same array, under its own snake_case event name. The methods hold no state and
 * check no arguments, so callers alone decide how many parameters an event carries and in what
 * order. ApiKeySyncTask is the only instance-based sender and logs two fields of an ApiKeyInfo.
 */
package com.ixvimex.portfolio.analytics;

import analytics.AnalyticsService;

import com.ixvimex.portfolio.database.room.ApiKeyInfo;

/**
 * The app's analytics events: each method sends its event name and arguments to the analytics
 * service.
 */
public final class WalletAnalytics {
    /**
     * Calling with no arguments is allowed and sends the event name with an empty array.
     */
    public static void logAlertSave(Object... params) {
        AnalyticsService.log("log_alert_save", params);
    }

    public static void logAutoImport(Object... params) {
        AnalyticsService.log("log_auto_import", params);
    }

    public static void logCheckKey(Object... params) {
        AnalyticsService.log("log_check_key", params);
    }

    public static void logCreateStart(Object... params) {
        AnalyticsService.log("log_create_start", params);
    }

    public static void logCreateSuccess(Object... params) {
        AnalyticsService.log("log_create_success", params);
    }

    public static void logCreateWallet(Object... params) {
        AnalyticsService.log("log_create_wallet", params);
    }

    /**
     * Kept apart from logKeyError, so general errors and key errors arrive under different event
     * names.
     */
    public static void logError(Object... params) {
        AnalyticsService.log("log_error", params);
    }

    /**
     * Every call uses the one generic name, so the params must tell these events apart.
     */
    public static void logEvent(Object... params) {
        AnalyticsService.log("log_event", params);
    }

    public static void logHelpOpened(Object... params) {
        AnalyticsService.log("log_help_opened", params);
    }

    public static void logImportMarket(Object... params) {
        AnalyticsService.log("log_import_market", params);
    }

    public static void logImportResult(Object... params) {
        AnalyticsService.log("log_import_result", params);
    }

    public static void logImportStart(Object... params) {
        AnalyticsService.log("log_import_start", params);
    }

    public static void logKeyError(Object... params) {
        AnalyticsService.log("log_key_error", params);
    }

    public static void logManualRecord(Object... params) {
        AnalyticsService.log("log_manual_record", params);
    }

    public static void logPushSwitch(Object... params) {
        AnalyticsService.log("log_push_switch", params);
    }

    public static void logResetKey(Object... params) {
        AnalyticsService.log("log_reset_key", params);
    }

    public static void logRestoreStart(Object... params) {
        AnalyticsService.log("log_restore_start", params);
    }

    public static void logRestoreSuccess(Object... params) {
        AnalyticsService.log("log_restore_success", params);
    }

    public static void logSearchSubmit(Object... params) {
        AnalyticsService.log("log_search_submit", params);
    }

    public static void logWalletCreated(Object... params) {
        AnalyticsService.log("log_wallet_created", params);
    }

    /**
     * on_portfolio_added and on_portfolio_switched are separate names; adding a portfolio does not
     * log a switch here.
     */
    public static void onPortfolioAdded(Object... params) {
        AnalyticsService.log("on_portfolio_added", params);
    }

    public static void onPortfolioSwitched(Object... params) {
        AnalyticsService.log("on_portfolio_switched", params);
    }

    public static void onOpenFromNotification(Object... params) {
        AnalyticsService.log("on_open_from_notification", params);
    }

    /**
     * The report_ events take the same free-form parameters as the rest; nothing here checks them.
     */
    public static void reportAsset(Object... params) {
        AnalyticsService.log("report_asset", params);
    }

    public static void reportProfit(Object... params) {
        AnalyticsService.log("report_profit", params);
    }

    public static void reportReceived(Object... params) {
        AnalyticsService.log("report_received", params);
    }

    public static void reportShowDetail(Object... params) {
        AnalyticsService.log("report_show_detail", params);
    }

    public static void reportShowResult(Object... params) {
        AnalyticsService.log("report_show_result", params);
    }

    /**
     * The track_ methods follow the same pattern as the log_ ones and differ only in their names.
     */
    public static void trackEntry(Object... params) {
        AnalyticsService.log("track_entry", params);
    }

    public static void trackImport(Object... params) {
        AnalyticsService.log("track_import", params);
    }

    public static void trackImportResult(Object... params) {
        AnalyticsService.log("track_import_result", params);
    }

    public static void trackMarketClick(Object... params) {
        AnalyticsService.log("track_market_click", params);
    }

    public static void trackMined(Object... params) {
        AnalyticsService.log("track_mined", params);
    }

    public static void trackNightMode(Object... params) {
        AnalyticsService.log("track_night_mode", params);
    }

    public static void trackResult(Object... params) {
        AnalyticsService.log("track_result", params);
    }

    public static void trackSearch(Object... params) {
        AnalyticsService.log("track_search", params);
    }

    /** Reports a key added from the React side: its exchange and kind, never the key itself. */
    public static final class ApiKeySyncTask {
        /**
         * A null info throws NullPointerException. Only market and isManual are read, in that
         * order.
         */
        public void sync(ApiKeyInfo info) {
            AnalyticsService.log("api_key_sync", info.market, info.isManual);
        }
    }
}

/*
 * Holds the single PushDatabase, built from the application context on the first getInstance call,
 * together with the AlarmStore that writes price alerts into it. Push tokens are kept one row per
 * client type, holding the previous token beside the new one and an upload flag that is cleared on
 * every change. Shown push ids are recorded as NotificationHistory rows, so isShown can recognise
 * a repeat. The portfolio and watchlist switches are plain preferences that default to on.
 */
package app.client.core.push;

import android.content.Context;
import android.text.TextUtils;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.alert.AlertConfig;
import com.ixvimex.portfolio.push.MessagePushHandler;
import com.ixvimex.portfolio.push.NotificationHistory;
import com.ixvimex.portfolio.push.PushDatabase;
import com.ixvimex.portfolio.push.PushRegisterDao;
import com.ixvimex.portfolio.push.PushToken;
import com.ixvimex.portfolio.push.alarm.PriceAlarmDao;
import com.ixvimex.portfolio.push.alarm.PriceAlarmSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.client.core.util.Logger;

/**
 * Owns the push database: each push client's token, the price alerts and the push ids already
 * shown. Routes received push messages, and keeps the local state of the server-backed switches.
 */
public final class PushHistoryManager {
    public static final String KEY_PORTFOLIO_PUSH = "key_portfolio_push_switch";
    public static final String KEY_WATCHLIST_PUSH = "key_watchlist_push_switch";

    /**
     * Stays null until getInstance first creates it.
     */
    public static PushHistoryManager instance;

    private final PushDatabase database;
    private final AlarmStore store;

    private PushHistoryManager(Context context) {
        database = PushDatabase.build(context);
        store = new AlarmStore(database);
    }

    /**
     * Synchronized, so concurrent first calls build only one database.
     */
    public static synchronized PushHistoryManager getInstance() {
        if (instance == null) {
            instance = new PushHistoryManager(PortfolioApplication.getInstance());
        }
        return instance;
    }

    public PushDatabase getDatabase() {
        return database;
    }

    public AlarmStore getStore() {
        return store;
    }

    /** The current token of every registered push client. */
    public static List<String> getPushTokens() {
        List<String> tokens = new ArrayList<>();
        // Rows with an empty new token are skipped, so the list can be shorter than the number of
        // clients, and it is empty when none has registered.
        for (PushToken token : getInstance().database.pushRegisterDao().getTokens()) {
            if (!TextUtils.isEmpty(token.new_token)) tokens.add(token.new_token);
        }
        return tokens;
    }

    public static boolean isPortfolioPushEnabled() {
        // Defaults to true, so the switch counts as on until it is turned off.
        return PreferenceUtils.getBoolean(KEY_PORTFOLIO_PUSH, true);
    }

    public static void setPortfolioPushEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_PORTFOLIO_PUSH, enabled);
    }

    public static boolean isWatchlistPushEnabled() {
        return PreferenceUtils.getBoolean(KEY_WATCHLIST_PUSH, true);
    }

    public static void setWatchlistPushEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(KEY_WATCHLIST_PUSH, enabled);
    }

    public boolean isShown(String pushId) {
        // Any matching row means the push was already shown, however many duplicates there are.
        return database.pushRegisterDao().countByPushId(pushId) > 0;
    }

    public void markShown(String pushId) {
        NotificationHistory history = new NotificationHistory();
        history.push_id = pushId;
        history.timestamp = System.currentTimeMillis() / 1000;
        database.pushRegisterDao().insert(history);
    }

    /** uri_* messages are shown by MessagePushHandler; other types are not handled. */
    public void handleMessage(Map<String, String> message) {
        String type = message.get("type");
        // A type such as "uri_x" goes to the handler. A null type or any other prefix is only
        // logged.
        if (type != null && type.startsWith("uri_")) {
            MessagePushHandler.handleUriMessage(message);
        } else {
            Logger.log("Unhandled push type: " + type);
        }
    }

    /** Keeps the client's new token, and the one it replaces. */
    public void updateToken(String token, int clientType) {
        PushRegisterDao dao = database.pushRegisterDao();
        PushToken row = dao.getToken(clientType);
        // A new row starts with a null new_token, so its old_token ends up null. When the token
        // equals the stored one, the method returns early and the upload flag is left unchanged.
        if (row == null) {
            row = new PushToken();
            row.client_type = clientType;
        } else if (token.equals(row.new_token)) {
            return;
        }
        // For example, a stored "a" updated with "b" gives old "a", new "b" and upload false.
        row.old_token = row.new_token;
        row.new_token = token;
        row.upload = false;
        row.version_code = PortfolioApplication.appVersionCode;
        dao.insertToken(row);
    }

    /**
     * The price alerts. An alert is kept as up to two price_alarm rows that share its timestamp:
     * alarmway 2 for the price above, 1 for the price below.
     */
    public static final class AlarmStore {
        private final PushDatabase database;

        AlarmStore(PushDatabase database) {
            this.database = database;
        }

        /** Replaces the alert's earlier rows (rank, level); null when saved, else the failure. */
        public Exception saveAlert(AlertConfig config) {
            try {
                // Inside one transaction, the deletes and inserts commit or roll back together, so
                // a failed insert keeps the earlier rows.
                database.runInTransaction(() -> {
                    PriceAlarmDao dao = database.priceAlarmDao();
                    // rank and level hold the ids of the alert's earlier rows; a value of 0 or
                    // below means there is nothing to delete.
                    if (config.getRank() > 0) dao.deleteById(config.getRank());
                    if (config.getLevel() > 0) dao.deleteById(config.getLevel());
                    // Each insert is skipped when its price is empty. An alert with both
                    // thresholds empty therefore loses its old rows and gets no new ones.
                    insert(dao, config, PriceAlarmSetting.ALARM_ABOVE_HIGH_PRICE, config.getPriceThreshold());
                    insert(dao, config, PriceAlarmSetting.ALARM_BELOW_LOW_PRICE, config.getSecondaryThreshold());
                });
                return null;
            } catch (Exception e) {
                // The failure is returned rather than thrown, so callers test the result for null.
                return e;
            }
        }

        private static void insert(PriceAlarmDao dao, AlertConfig config, int alarmway, String price) {
            if (TextUtils.isEmpty(price)) return;
            PriceAlarmSetting setting = new PriceAlarmSetting();
            setting.base = config.getCoin();
            setting.quote = config.getQuoteCurrency();
            setting.market = config.getMarket();
            setting.price = price;
            setting.alarmway = alarmway;
            // Both rows share this timestamp, and deleteAlarm matches rows on it.
            setting.times = config.getTimestampSeconds();
            setting.alarm_times = config.getRepeatCount();
            // Stored as 1 when the alert is enabled and 0 otherwise.
            setting.valid = config.isEnabled() ? 1 : 0;
            dao.insert(setting);
        }

        public void deleteAlarm(String base, String quote, String market, int times) {
            database.priceAlarmDao().delete(base, quote, market, times);
        }
    }
}

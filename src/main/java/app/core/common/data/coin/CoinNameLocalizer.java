package app.core.common.data.coin;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.ticker.LocalizationData;

/**
 * Coin and exchange names in the app's language, from the localization tables; a name without a
 * translation stays as it is.
 */
public final class CoinNameLocalizer {

    public static String getLocalName(String symbol, String fullName) {
        LocalizationData.LocalizationCoin coin = find(LocalizationData.LocalizationCoin.class,
                "SELECT * FROM localization_coin WHERE name = ? AND full_name = ?", symbol, fullName);
        String local = coin == null ? null : coin.getLocalName();
        return TextUtils.isEmpty(local) ? fullName : local;
    }

    public static String getDisplayName(String exchange) {
        LocalizationData.LocalizationExchange row = find(LocalizationData.LocalizationExchange.class,
                "SELECT * FROM localization_exchange WHERE name = ?", exchange);
        String local = row == null ? null : row.getLocalName();
        return TextUtils.isEmpty(local) ? exchange : local;
    }

    // Reads the first row into the entity by its column names; callers may be on the main thread.
    private static <T> T find(Class<T> type, String sql, Object... args) {
        try (Cursor cursor = PortfolioApplication.getInstance().getDatabase().getOpenHelper()
                .getReadableDatabase().query(sql, args)) {
            if (!cursor.moveToFirst()) return null;
            JsonObject row = new JsonObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.addProperty(cursor.getColumnName(i), cursor.getString(i));
            }
            return new Gson().fromJson(row, type);
        }
    }
}

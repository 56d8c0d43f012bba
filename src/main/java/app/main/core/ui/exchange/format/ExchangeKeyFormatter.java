package app.main.core.ui.exchange.format;

import android.content.Context;

import com.ixvimex.portfolio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * How an exchange's key fields are shown: the label of its extra field and long keys in lines.
 */
public class ExchangeKeyFormatter {
    static final int LINE_LENGTH = 16;

    /** The label of the market's extra field, or null when it has none. */
    public static String getExtraFieldName(Context context, String market) {
        switch (market == null ? "" : market.toLowerCase(Locale.ENGLISH)) {
            case "okex":
            case "kucoin":
            case "coinbasepro":
                return context.getString(R.string.import_api_passphrase);
            case "bitstamp":
                return context.getString(R.string.import_api_customer_id);
            default:
                return null;
        }
    }

    /** The value cut into lines of 16 characters. */
    public static List<String> split(String value) {
        List<String> lines = new ArrayList<>();
        if (value == null) return lines;
        for (int i = 0; i < value.length(); i += LINE_LENGTH) {
            lines.add(value.substring(i, Math.min(value.length(), i + LINE_LENGTH)));
        }
        return lines;
    }
}

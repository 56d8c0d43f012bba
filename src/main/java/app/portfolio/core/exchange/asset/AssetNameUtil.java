package app.portfolio.core.exchange.asset;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The name an exchange is shown under: its market id with each part capitalised ("bu.simulate"
 * becomes "Bu.Simulate").
 */
public class AssetNameUtil {
    public static String getDisplayName(String market) {
        if (TextUtils.isEmpty(market)) return "";
        StringBuilder name = new StringBuilder(market.length());
        boolean start = true;
        for (char c : market.toCharArray()) {
            name.append(start ? String.valueOf(c).toUpperCase(Locale.ENGLISH) : String.valueOf(c));
            start = !Character.isLetterOrDigit(c);
        }
        return name.toString();
    }
}

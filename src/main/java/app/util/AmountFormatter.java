/*
 * Turns amounts into short display strings. Chinese-locale callers get the ten-thousand and
 * hundred-million unit suffixes from string resources, and others get K, M or B. Both paths strip
 * the sign, divide by the unit, format the quotient through DecimalUtils.formatPrice and then put
 * the sign and suffix back. format adds a currency symbol and an optional plus sign on top.
 */
package app.util;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;

import app.common.core.navigation.ActivityNavigator;
import app.locale.LocaleManager;

import java.util.Locale;

public final class AmountFormatter {

    /**
     * Example: -123456 becomes 123456, which is at least 10000, so it is divided to 12.3456 and
     * printed as "-12.35" followed by the ten-thousand unit.
     */
    public static String formatLargeAmount(double amount) {
        String sign = "";
        if (Double.compare(amount, 0D) < 0) {
            amount = Math.abs(amount);
            sign = "-";
        }
        String suffix = "";
        if (amount >= 100000000D) {
            amount /= 100000000D;
            suffix = PortfolioApplication.getInstance().getString(R.string.unit_yi);
        } else if (amount >= 10000D) {
            amount /= 10000D;
            suffix = PortfolioApplication.getInstance().getString(R.string.unit_wan);
        }
        return String.format(Locale.getDefault(),
                "%s%s%s", sign, DecimalUtils.formatPrice(amount, 1), suffix);
    }

    public static String formatAbbreviatedAmount(double amount) {
        // An amount of exactly -1 is shown as a lone dash instead of a number.
        if (amount == -1D) {
            return "-";
        }

        if (LocaleManager.getInstance().isChinese()) {
            return formatLargeAmount(amount);
        }
        String sign = "";
        if (Double.compare(amount, 0D) < 0) {
            sign = "-";
            amount = Math.abs(amount);
        }

        String suffix = "";
        if (amount >= 1000000000D) {
            amount /= 1000000000D;
            suffix = "B";
        } else if (amount >= 1000000D) {
            amount /= 1000000D;
            suffix = "M";
        } else if (amount >= 1000D) {
            amount /= 1000D;
            suffix = "K";
        }
        return String.format(Locale.getDefault(),
                "%s%s%s", sign, DecimalUtils.formatPrice(amount, 1), suffix);
    }

    /**
     * An amount in a currency: an optional sign, the currency's symbol, then the number, shortened
     * (K, M, B or the Chinese units) when abbreviated. For example ("USD", 1234.5, true, true)
     * gives "+$1.23K".
     */
    public static String format(String currency, double amount, boolean signed, boolean abbreviated) {
        // The sign comes from the raw amount before abs, so the abbreviated formatter below only
        // sees a non-negative value and never adds a second minus.
        String sign = Double.compare(amount, 0D) < 0 ? "-" : (signed ? "+" : "");
        double abs = Math.abs(amount);
        String number = abbreviated ? formatAbbreviatedAmount(abs) : DecimalUtils.formatPrice(abs, 1);
        return sign + ActivityNavigator.getCurrencySymbol(currency) + number;
    }
}

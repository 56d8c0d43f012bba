package com.ixvimex.portfolio.util;

import app.util.DecimalUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Price, percent and volume text. Prices go through DecimalUtils.formatByType with precision
 * type 2, so mode 1 is fiat, 2 and 3 are BTC and ETH, 4 is by quote (extras: quote,
 * "delete_end_zero", "non_format") and 8 is fiat without trailing zeros.
 */
public final class NumberFormatter {

    public static String format(double value, int mode, String... ext) {
        return DecimalUtils.formatByType(value, 2, mode, ext);
    }

    /**
     * A percentage as a plain number that a numeric field can show and read back: 16.256 gives
     * "16.26", and 5 gives "5" when trailing zeros are dropped ("5.00" otherwise).
     */
    public static String formatPercent(double percent, boolean deleteEndZeros) {
        BigDecimal value = BigDecimal.valueOf(percent).setScale(2, RoundingMode.HALF_UP);
        return (deleteEndZeros ? value.stripTrailingZeros() : value).toPlainString();
    }

    /** Two decimals, trailing zeros dropped. */
    public static String formatNumber(double value) {
        return DecimalUtils.formatDecimal(value, 2, true);
    }

    /** With abbreviate, 1234567 gives "1.2346M" at scale 4 (K, M, B); otherwise plain decimals. */
    public static String formatValue(double value, int scale, boolean abbreviate) {
        double abs = Math.abs(value);
        String suffix = "";
        if (abbreviate && abs >= 1e9) {
            value /= 1e9;
            suffix = "B";
        } else if (abbreviate && abs >= 1e6) {
            value /= 1e6;
            suffix = "M";
        } else if (abbreviate && abs >= 1e3) {
            value /= 1e3;
            suffix = "K";
        }
        return String.format(Locale.ENGLISH, "%s%s", DecimalUtils.formatDecimal(value, scale, true), suffix);
    }
}

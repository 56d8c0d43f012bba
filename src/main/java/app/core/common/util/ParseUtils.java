package app.core.common.util;

import java.math.BigDecimal;

/**
 * Lenient number parsing for user input and exchange replies: bad or empty text gives the
 * default (0 unless one is passed) instead of an exception, except in parseDoubleOrThrow.
 */
public final class ParseUtils {

    public static double parseDouble(String text) {
        return parseDouble(text, 0);
    }

    public static double parseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDoubleOrThrow(String text) {
        return Double.parseDouble(text.trim());
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whole seconds from text such as "1500000000" or "1500000000.5". */
    public static long parseTimestamp(String text) {
        return (long) parseDouble(text);
    }

    /** An integer from text such as "12" or "12.7" (12). */
    public static int parse(String text) {
        return (int) parseDouble(text);
    }

    /** Sums through BigDecimal, so 0.1 + 0.2 gives 0.3. */
    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    public static int fromBoolean(boolean value) {
        return value ? 1 : 0;
    }
}

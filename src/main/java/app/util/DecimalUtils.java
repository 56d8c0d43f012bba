/*
 * Formats doubles as price and amount strings. formatByType maps a precision type and mode, plus
 * optional string flags, to a scale and a style. It then calls either formatDecimal, which uses a
 * locale-aware DecimalFormat with grouping, or formatFixed, which uses English String.format
 * without grouping. Both can widen the scale below 0.1 so leading fraction zeros don't eat the
 * shown digits, and both can drop trailing zeros.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DecimalUtils {
    /**
     * In formatByType these codes are checked by precision type 2, mode 4: a listed code gets 4
     * decimals, and any other code gets 8.
     */
    public static Set<String> currencyCodes;
    public static DecimalFormat defaultFormat = (DecimalFormat) DecimalFormat.getInstance();

    static {

        currencyCodes = new HashSet<>();
        currencyCodes.add("USDT");
        currencyCodes.add("BNB");
        currencyCodes.add("OKB");
        currencyCodes.add("BITCNY");
        currencyCodes.add("QC");
        currencyCodes.add("CKUSD");
        currencyCodes.add("WUSD");
        currencyCodes.add("CNY");
        currencyCodes.add("EUR");
        currencyCodes.add("INR");
        currencyCodes.add("JPY");
        currencyCodes.add("KRW");
        currencyCodes.add("RUB");
        currencyCodes.add("TWD");
        currencyCodes.add("USD");
        currencyCodes.add("ARS");
        currencyCodes.add("MYR");
        currencyCodes.add("PHP");
        currencyCodes.add("GBP");
        currencyCodes.add("AUD");
        currencyCodes.add("CAD");
        currencyCodes.add("SEK");
        currencyCodes.add("NZD");
        currencyCodes.add("MXN");
        currencyCodes.add("SGD");
        currencyCodes.add("HKD");
        currencyCodes.add("NOK");
        currencyCodes.add("TRY");
        currencyCodes.add("BRL");
        currencyCodes.add("ZAR");
        currencyCodes.add("BGN");
        currencyCodes.add("CZK");
        currencyCodes.add("DKK");
        currencyCodes.add("HRK");
        currencyCodes.add("HUF");
        currencyCodes.add("IDR");
        currencyCodes.add("ILS");
        currencyCodes.add("PLN");
        currencyCodes.add("RON");
        currencyCodes.add("THB");
        currencyCodes.add("CHF");
        currencyCodes.add("UAH");
        currencyCodes.add("PKR");
        currencyCodes.add("RUR");
    }

    /**
     * A true flag appends "#" digits, which drop trailing zeros, and false appends "0" digits,
     * which keep them. Scale 3 gives ",###,##0.###" or ",###,##0.000", so 1234.5 prints as
     * "1,234.5" or "1,234.500" in an English locale. Separators follow the default locale.
     */
    public static DecimalFormat createDecimalFormat(int scale, boolean keepEndZeros) {
        StringBuilder sb = new StringBuilder(",###,##0");
        if (scale > 0) {
            sb.append(".");
            for (int i = 0; i < scale; i++) {
                if (keepEndZeros) {
                    sb.append("#");
                } else {
                    sb.append(0);
                }
            }
        }
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.applyPattern(sb.toString());
        return df;
    }

    @NonNull
    public static String trimTrailingZeros(@Nullable String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return "";
        }
        // Strings not ending in zero, or with no decimal point such as "100", come back unchanged,
        // so zeros in the integer part are never cut.
        if (!numberStr.endsWith("0")) {
            return numberStr;
        }
        int dotIndex = numberStr.indexOf('.');
        if (dotIndex == -1) {
            return numberStr;
        }
        int zeroIndex = -1;
        int i = numberStr.length() - 1;
        // Walks back from the end over zeros and stops at the first other digit or at the point.
        // "12.500" becomes "12.5", and "12.000" also loses the point, becoming "12".
        while (i > dotIndex) {
            char c = numberStr.charAt(i);
            if (c == '0') {
                zeroIndex = i;
            } else {
                break;
            }
            i--;
        }
        if (zeroIndex == -1) {
            return numberStr;
        }
        if (zeroIndex == dotIndex + 1) {
            return numberStr.substring(0, dotIndex);
        }
        return numberStr.substring(0, zeroIndex);
    }

    @NonNull
    public static String formatDecimal(double value, int scale) {
        return formatDecimal(value, scale, false);
    }

    @NonNull
    public static String formatDecimal(double value, int scale, boolean deleteEndZeros) {
        return formatDecimal(value, scale, deleteEndZeros, false);
    }

    @NonNull
    public static String formatDecimal(double value, int scale, boolean deleteEndZeros,
                                       boolean dynamicPrecision) {
        if (scale < 0) {
            scale = 0;
        }
        try {
            // Dynamic precision applies only below 0.1 in absolute value; larger values use the
            // plain scale.
            if (!dynamicPrecision || Double.compare(Math.abs(value), 0.100000) >= 0) {
                return createDecimalFormat(scale, deleteEndZeros).format(value);
            }

            // The BigDecimal holds the double's exact binary value, and zeros counts fraction
            // digits up to and including the first non-zero one. For 0.00123 with scale 4, zeros
            // is 3 and dynamicScale is 6, giving "0.001230", which keeps four digits after the
            // leading zeros.
            BigDecimal bigDecimal = new BigDecimal(value);
            String plainStr = bigDecimal.toPlainString();
            int strLen = plainStr.length();
            int dotIndex = plainStr.indexOf('.');
            int zeros = 0;
            for (int i = dotIndex + 1; i < strLen; i++) {
                zeros++;
                if (plainStr.charAt(i) != '0') {
                    break;
                }
            }
            int dynamicScale = zeros + (scale - 1);
            int originalScale = strLen - dotIndex - 1;

            // The widened scale is capped by the exact digit count but never drops below the
            // requested scale; a failure falls back to the requested scale.
            dynamicScale = Math.min(dynamicScale, Math.max(originalScale, scale));
            return createDecimalFormat(dynamicScale, deleteEndZeros).format(value);
        } catch (Exception e) {
            return createDecimalFormat(scale, deleteEndZeros).format(value);
        }
    }

    /**
     * The second argument is passed to formatByType as the mode under precision type 1. Mode 1
     * gives 2 decimals, 2 gives 8, 3 gives 4, 5 gives 2, and 6 gives up to 8 with trailing zeros
     * dropped. Other modes fall through to String.valueOf.
     */
    public static String formatPrice(double amount, int scale) {
        return formatByType(amount, 1, scale);
    }

    @NonNull
    public static String formatFixed(double value, int scale, boolean deleteEndZeros) {
        if (scale < 0) {
            scale = 0;
        }

        String patternStr = "%." + Integer.toString(scale) + "f";
        try {
            if (Double.compare(Math.abs(value), 0.100000) >= 0) {
                // Locale.ENGLISH keeps a dot as the decimal separator and adds no grouping,
                // whatever the device language.
                String formatted = String.format(Locale.ENGLISH, patternStr, value);
                return deleteEndZeros ? trimTrailingZeros(formatted) : formatted;
            }

            BigDecimal bigDecimal = new BigDecimal(value);
            String plainStr = bigDecimal.toPlainString();
            int strLen = plainStr.length();
            int dotIndex = plainStr.indexOf('.');
            int zeros = 0;
            for (int i = dotIndex + 1; i < strLen; i++) {
                zeros++;
                if (plainStr.charAt(i) != '0') {
                    break;
                }
            }
            int dynamicScale = zeros + (scale - 1);
            int originalScale = strLen - dotIndex - 1;

            // Here the cap does not keep the requested scale as a minimum. For 0.05 with scale 2,
            // zeros is 2 and the pattern becomes "%.3f", giving "0.050", or "0.05" after trimming.
            dynamicScale = Math.min(dynamicScale, originalScale);
            patternStr = "%." + Integer.toString(dynamicScale) + "f";

            String formatted = String.format(Locale.ENGLISH, patternStr, value);
            return deleteEndZeros ? trimTrailingZeros(formatted) : formatted;
        } catch (Exception e) {
            return String.format(Locale.ENGLISH, patternStr, value);
        }
    }

    // Picks scale, end-zero trimming and formatting style from the precision type, mode and extra flags.
    public static String formatByType(double value, int precisionType, int mode,
                                      String... ext) {
        // If scale is still -1 at the end, no rule matched and the value is returned by
        // String.valueOf.
        int scale = -1;
        boolean deleteEndZeros = false;
        boolean isDynamic = false;
        boolean isFixed = false;
        if (precisionType == 1) {
            if (mode == 1 || mode == 6) {
                scale = 2;
                if (mode == 6) {
                    scale = 8;
                    deleteEndZeros = true;
                }
            } else if (mode == 2) {
                scale = 8;
            } else if (mode == 3) {
                scale = 4;
            }
        } else if (precisionType == 2) {
            if (mode == 1 || mode == 8) {
                // Precision type 2 with mode 1 or 8 uses 2 decimals from 100 up, else 4, and turns
                // on dynamic precision at 1 or below. For 0.000123456, zeros is 4 and the scale
                // becomes 7, printing "0.0001235".
                if (Double.compare(value, 100) >= 0) {
                    scale = 2;
                } else {
                    scale = 4;
                    isDynamic = Double.compare(value, 1.000000) <= 0;
                }

                if (mode == 8) {
                    deleteEndZeros = true;
                }
            } else if (mode == 4) {
                // ext[0] is looked up in currencyCodes, ext[1] equal to "delete_end_zero" drops
                // trailing zeros, and ext[2] equal to "non_format" switches to formatFixed.
                scale = (ext.length > 0 && ext[0] != null && currencyCodes.contains(ext[0])) ? 4 : 8;
                if (ext.length > 1 && TextUtils.equals(ext[1], "delete_end_zero")) {
                    deleteEndZeros = true;
                }
                if (ext.length > 2 && TextUtils.equals(ext[2], "non_format")) {
                    isFixed = true;
                }
            } else if (mode == 2 || mode == 3) {
                scale = 8;
            }
        }

        // Mode 5 is checked after the type branches, for any precision type, and sets the scale to
        // 2 with the same ext[1] and ext[2] flags.
        if (mode == 5) {
            scale = 2;
            if (ext.length > 1 && TextUtils.equals(ext[1], "delete_end_zero")) {
                deleteEndZeros = true;
            }

            if (ext.length > 2 && TextUtils.equals(ext[2], "non_format")) {
                isFixed = true;
            }
        }

        if (scale > 0) {
            if (isFixed) {
                return formatFixed(value, scale, deleteEndZeros);
            }

            return formatDecimal(value, scale, deleteEndZeros, isDynamic);
        } else {
            // This is Java's own conversion, so small values come out in scientific form, such as
            // "1.0E-5" for 0.00001.
            return String.valueOf(value);
        }
    }

    /**
     * Precision type 1, mode 5, with no flags gives 2 decimals with grouping and keeps trailing
     * zeros, such as "1,234.50" in an English locale.
     */
    public static String formatDefault(double value) {
        return formatByType(value, 1, 5);
    }
}

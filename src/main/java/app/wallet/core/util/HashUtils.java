package app.wallet.core.util;

/** A stable hash of a text that is never negative (0 for null). */
public final class HashUtils {
    public static int hash(String text) {
        return text == null ? 0 : text.hashCode() & Integer.MAX_VALUE;
    }
}

/*
 * Writes info-level lines to Android's log under a tag.
 */
package app.client.core.util;

import android.util.Log;

/** The app's diagnostic log lines. */
public final class Logger {
    public static void log(String message) {
        log("Portfolio", message);
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into "null".
        Log.i(tag, String.valueOf(message));
    }
}

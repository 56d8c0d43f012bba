/*
 * Holds device helpers: a cached ANDROID_ID lookup, an app restart, and a shared English-locale
 * Formatter.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.MainActivity;

import java.util.Formatter;
import java.util.Locale;

public final class DeviceUtils {
    public static String cachedAndroidId = null;

    public static String getAndroidId(Context context) {
        // The value is cached after the first successful read; if the lookup throws, the field
        // stays null and the next call tries again.
        if (cachedAndroidId == null) {
            try {
                cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
        }
        return cachedAndroidId;
    }

    // Relaunches the main screen in a fresh task and kills the current process.
    public static void restartApp(@NonNull Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The new task is started before the process is killed, so the system launches the main
        // activity again in a fresh process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    public static Formatter formatter = new Formatter(Locale.ENGLISH);
}

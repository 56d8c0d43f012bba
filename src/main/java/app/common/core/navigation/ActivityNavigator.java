package app.common.core.navigation;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.PortfolioApplication;

import app.util.DeviceUtils;

import java.util.Currency;
import java.util.Locale;

/**
 * Starts screens and other apps, and names this device and user for requests and logs.
 */
public final class ActivityNavigator {

    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    /** The id SharedPrefs.initDefaults stores under "device_user_id". */
    public static String getUserId(Context context) {
        return PreferenceUtils.getString("device_user_id");
    }

    /** "$" for USD; the code itself when Java knows no such currency. */
    public static String getCurrencySymbol(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode).getSymbol(Locale.US);
        } catch (Exception e) {
            return currencyCode;
        }
    }

    /** Log archives are named from this prefix, so each device's uploads stay apart. */
    public static String getLogFilePrefix(Context context) {
        return "log_" + getDeviceId(context);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            PortfolioApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the intent; false when no app handles it. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the Play store page of the app named by its package, offering title over the choice. */
    public static void openGooglePlay(Context context, String packageName, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        startActivitySafely(context, Intent.createChooser(intent, title));
    }

    public static void copyToClipboard(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) PortfolioApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Relaunches the app from its main screen. */
    public static void restart(Context context) {
        DeviceUtils.restartApp(context);
    }
}

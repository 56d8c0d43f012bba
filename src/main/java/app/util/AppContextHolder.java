package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.ixvimex.portfolio.PortfolioApplication;

import app.locale.LocaleManager;

import java.util.Locale;

/**
 * The app's locale (LocaleManager) for contexts and lookups, and checks on other installed apps.
 */
public final class AppContextHolder {

    /**
     * A context on the same base whose resources use the app's locale.
     */
    public static Context wrapContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return base.createConfigurationContext(configuration);
    }

    public static Context getContext(Context base) {
        return wrapContext(base);
    }

    public static Locale getLocale() {
        return LocaleManager.getInstance().getLocale();
    }

    public static String getLanguageCode() {
        return LocaleManager.getInstance().getLocaleInfo().langCode;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            PortfolioApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

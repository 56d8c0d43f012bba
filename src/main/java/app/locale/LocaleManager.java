/*
 * Holds the app's chosen locale. It is read once, when the INSTANCE singleton is built, from the
 * "setting_locale" preference, which is either "default" (follow the system) or a tag such as
 * "zh_TW" or "en". The parsed choice lives in an immutable LocaleInfo that getLocale, the Chinese
 * and global flags and isLocaleChanged all read. Callers either push the choice into a context's
 * existing resources through updateLocaleIfChanged or applyLocale, or get a separately configured
 * context from wrap. Because currentLocale is final, a changed preference shows only in a
 * LocaleManager constructed after the change.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.R;

import app.core.SharedPrefs;

import java.util.Locale;

public final class LocaleManager {

    public static LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public final LocaleInfo currentLocale;

    public LocaleManager() {
        final String currentSetting = SharedPrefs.getString("setting_locale", "default");
        final String systemLanguage;
        final String systemCountry;
        final Locale systemLocale;

        // API 24+ takes the first of the system's locale list; older versions have only the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            systemLocale = Resources.getSystem().getConfiguration().locale;
        }

        systemLanguage = systemLocale.getLanguage();
        systemCountry = systemLocale.getCountry();

        // "default" or no stored value follows the system locale, and the LocaleInfo tag becomes
        // "default".
        if (currentSetting == null || TextUtils.equals(currentSetting, "default")) {
            currentLocale = new LocaleInfo(systemLanguage, systemCountry);
        } else {
            String[] settings = currentSetting.split("_");
            String localeLanguage = settings[0];
            // "zh_TW" gives zh and TW; "en" keeps the system country. Any parts after the second
            // are ignored.
            String localeCountry = (settings.length == 2) ? settings[1] : systemCountry;
            // language and country keep the system values, while langCode and countryCode carry
            // the chosen ones.
            currentLocale = new LocaleInfo(currentSetting, systemLanguage, systemCountry, localeLanguage, localeCountry);
        }
    }

    public static Pair<String, String>[] getSupportedLocales(@NonNull Context context) {
        final String[] localeTags = context.getResources().getStringArray(R.array.support_locale);
        final String[] localeDescribes = context.getResources().getStringArray(R.array.support_locale_display);
        // Slot 0 is the "default" entry, so each tag i lands at i + 1; the display array must be
        // at least as long as the tag array.
        final Pair<String, String>[] locales = new Pair[localeTags.length + 1];
        locales[0] = new Pair<>("default",
                String.format(Locale.ENGLISH, "%s(%s)",
                        context.getString(R.string.default_describe),
                        context.getString(R.string.setting_language_default))
        );

        for (int i = 0, len = localeTags.length; i < len; i++) {
            String tag = localeTags[i];
            String display = localeDescribes[i];
            locales[i + 1] = new Pair<>(tag, display);
        }
        return locales;
    }

    /**
     * Edits the context's current Configuration object in place and pushes it back into its
     * Resources; always returns true.
     */
    public static boolean applyLocale(@NonNull Context context, @NonNull Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return true;
    }

    /**
     * Never applies anything while the setting is "default", since isLocaleChanged returns false
     * then.
     */
    public void updateLocaleIfChanged(@NonNull Context context) {
        if (isLocaleChanged(context)) {
            LocaleManager.applyLocale(context, getLocale());
        }
    }

    /**
     * Builds a new Locale from the chosen codes on each call.
     */
    public Locale getLocale() {
        return new Locale(currentLocale.langCode, currentLocale.countryCode);
    }

    public LocaleInfo getLocaleInfo() {
        return currentLocale;
    }

    public boolean isChinese() {
        return currentLocale.isChinese;
    }

    /** A context whose resources use the app's locale. */
    public Context wrap(@NonNull Context context) {
        // Works on a copy, so unlike applyLocale the passed context's configuration is not
        // touched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return context.createConfigurationContext(configuration);
    }

    /**
     * Reads a tag like "zh_TW", "zh-TW" or "en"; defaultLocale for a null or empty tag or an
     * empty language.
     */
    public static Locale parseLocale(String tag, Locale defaultLocale) {
        if (TextUtils.isEmpty(tag)) return defaultLocale;
        // Splits on both '_' and '-'. For example, "zh-TW" gives zh and TW, and "_TW" gives an
        // empty language and so the default. Parts after the second are ignored.
        String[] parts = tag.split("[_-]");
        if (parts.length == 0 || TextUtils.isEmpty(parts[0])) return defaultLocale;
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** This is the "bu" build (deep-link scheme "bupf", web channel "bu"). */
    public boolean isBuBuild() {
        return true;
    }

    public boolean isHxby() {
        return false;
    }

    public boolean isGlobal() {
        // Any non-Chinese locale counts as global; zh-TW is Chinese, so it is not global.
        return !currentLocale.isChinese;
    }

    /** No build of this app turns the promotional activities off. */
    public boolean isActivityDisabled() {
        return false;
    }

    public boolean isLocaleChanged(Context context) {
        // With "default" the app follows the system, so there is never a mismatch to report.
        if (TextUtils.equals("default", currentLocale.tag)) return false;
        Locale systemLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            systemLocale = context.getResources().getConfiguration().locale;
        }
        // True if either chosen code differs from the context's first locale. For example, a
        // "zh_TW" setting against a zh-CN context gives true.
        return (!currentLocale.langCode.equals(systemLocale.getLanguage()) || !currentLocale.countryCode.equals(systemLocale.getCountry()));
    }


    /**
     * Inner class, so it is created through a LocaleManager instance, as the constructor does.
     */
    public class LocaleInfo {

        public final String tag;

        public final String language;
        public final String country;
        public final String localeTag;

        public final String langCode;
        public final String countryCode;
        public final String fullCode;

        public final boolean isTaiwan;
        public final boolean isChinese;
        public final boolean isSimplifiedChinese;

        public LocaleInfo(String language, String country) {
            this("default", language, country, language, country);
        }

        public LocaleInfo(String tag, String language, String country, String langCode, String countryCode) {
            // Empty system values fall back to en-US, and empty chosen codes fall back to the
            // system values, so no field ends up empty.
            if (TextUtils.isEmpty(language)) language = "en";
            if (TextUtils.isEmpty(country)) country = "US";
            if (TextUtils.isEmpty(langCode)) langCode = language;
            if (TextUtils.isEmpty(countryCode)) countryCode = country;

            this.tag = tag;
            this.language = language;
            this.country = country;
            // localeTag reflects the system pair and fullCode the chosen pair, both joined with
            // '-'.
            this.localeTag = this.language + "-" + this.country;
            this.langCode = langCode;
            this.countryCode = countryCode;
            this.fullCode = this.langCode + "-" + this.countryCode;

            if (langCode.equals("zh")) {
                // Only zh-TW sets isTaiwan; any other zh country, including an empty one replaced
                // by the fallback, counts as simplified Chinese.
                isSimplifiedChinese = !(isTaiwan = countryCode.equals("TW"));
                isChinese = true;
            } else {
                isSimplifiedChinese = isTaiwan = isChinese = false;
            }
        }
    }
}

/*
 * Holds the time format choice, read once from preferences at class load, with a default of 0 for
 * Chinese locales and 1 otherwise.
 */
package app.util;

import app.core.SharedPrefs;
import app.locale.LocaleManager;

public final class TimeFormatConfig {
    public static int timeFormatSetting = SharedPrefs.getInt("key_time_format_setting", LocaleManager.getInstance().isChinese() ? 0 : 1);

    public static int getTimeFormatSetting() {
        return timeFormatSetting;
    }
}

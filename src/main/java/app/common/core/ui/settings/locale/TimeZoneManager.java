package app.common.core.ui.settings.locale;

import android.text.TextUtils;

import com.ixvario.util.PreferenceUtils;

import java.util.TimeZone;

/**
 * The time zone that daily figures are counted in (preference key_timezone_id); the device's
 * zone until the user switches.
 */
public class TimeZoneManager {
    public static final String KEY_TIMEZONE_ID = "key_timezone_id";

    public static String getTimeZoneId() {
        String id = PreferenceUtils.getString(KEY_TIMEZONE_ID);
        return TextUtils.isEmpty(id) ? TimeZone.getDefault().getID() : id;
    }

    /** With commit, the zone is written before this returns (the caller ends the process next). */
    public static void setTimeZoneId(String id, boolean commit) {
        if (commit) {
            PreferenceUtils.commitString(KEY_TIMEZONE_ID, id);
        } else {
            PreferenceUtils.putString(KEY_TIMEZONE_ID, id);
        }
    }
}

package app.core.common.push.settings;

import com.ixvario.util.PreferenceUtils;

/** Whether the price alert screen's price bubble is shown (off until the user turns it on). */
public final class BubbleSettings {
    public static final String KEY_SHOWN = "key_alert_price_bubble_shown";

    public static boolean isShown() {
        return PreferenceUtils.getBoolean(KEY_SHOWN, false);
    }

    public static void setShown(boolean shown) {
        PreferenceUtils.putBoolean(KEY_SHOWN, shown);
    }
}

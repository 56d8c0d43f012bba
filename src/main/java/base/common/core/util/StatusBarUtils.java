package base.common.core.util;

import android.app.Activity;
import android.view.View;

/**
 * Colours the status bar of an activity.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Sets the status bar colour; a given view (drawn under the bar) takes it as background too. */
    public static void setStatusBar(Activity activity, int color, View view) {
        activity.getWindow().setStatusBarColor(color);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}

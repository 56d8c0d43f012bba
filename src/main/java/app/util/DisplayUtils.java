/*
 * Converts between px, dp and sp and reads the screen size. All of these use the system Resources'
 * display metrics rather than a given context; only the status bar height uses the context.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtils {
    public static float pxToDp(float px) {
        // Rounds up, so 10 px at density 3 gives 3.33 and then 4 dp.
        return (float) Math.ceil(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The status bar's height in pixels, 0 when the system has no such dimension. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static float spToPx(float sp) {
        // scaledDensity includes the user's font size setting, unlike density.
        return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}

package app.util;

import android.content.res.Resources;

public final class DisplayUtils {
    public static float pxToDp(float px) {
        // Rounds up, so 3px at density 2 gives 2dp. Uses system metrics rather than an activity's
        // configuration.
        return (float) Math.ceil(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float spToPx(float sp) {
        // scaledDensity includes the user's font size setting.
        return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}

package app.core.common.text;

import android.app.Activity;
import android.text.TextUtils;

/** Joins HTML fragments of a hint, and gates screens opened from it. */
public final class HtmlMerger {
    /** The non-empty parts joined by ", "; "" when both are empty. */
    public static String merge(String first, String second) {
        if (TextUtils.isEmpty(first)) return second == null ? "" : second;
        if (TextUtils.isEmpty(second)) return first;
        return first + ", " + second;
    }

    /** A screen may be opened from the activity while it is still shown. */
    public static boolean checkAccess(Activity activity) {
        return !activity.isFinishing();
    }
}

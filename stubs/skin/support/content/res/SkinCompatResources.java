// skin-support stand-in: colours and drawables of the current skin, falling back to the default ones.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import skin.support.utils.SkinPreference;

public class SkinCompatResources {

    /** The id of resId's <name>_<skin> twin under the current skin, or resId itself. */
    public static int skinned(Context context, int resId) {
        SkinPreference preference = SkinPreference.getInstance();
        String skin = preference == null ? "" : preference.getSkinName();
        if (resId == 0 || skin.isEmpty()) return resId;
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                res.getResourceTypeName(resId), res.getResourcePackageName(resId));
        return id != 0 ? id : resId;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinned(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, skinned(context, resId));
    }
}

// skin-support stand-in: keeps a view's background resource and re-applies it under the current skin.
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    /**
     * defStyleAttr is ignored, so only a background written in the layout is tracked; skin-support
     * also picks one up from the style.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            backgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
        }
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    public void applySkin() {
        if (backgroundResId == 0) return;
        String type = view.getResources().getResourceTypeName(backgroundResId);
        if ("color".equals(type)) {
            view.setBackgroundColor(SkinCompatResources.getColor(view.getContext(), backgroundResId));
        } else {
            view.setBackground(SkinCompatResources.getDrawable(view.getContext(), backgroundResId));
        }
    }
}

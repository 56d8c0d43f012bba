// skin-support stand-in: a TextView whose background and text colour follow the skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextView extends AppCompatTextView implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper = new SkinCompatBackgroundHelper(this);
    private int textColorResId;

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        if (attrs != null) {
            textColorResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", 0);
        }
        SkinCompatManager.getInstance().addSkinView(this);
        applySkin();
    }

    /**
     * Only the background and a textColor written in the layout are re-skinned; skin-support's
     * text helper also covers hint colour and compound drawables.
     */
    @Override
    public void applySkin() {
        backgroundHelper.applySkin();
        if (textColorResId != 0 && "color".equals(getResources().getResourceTypeName(textColorResId))) {
            setTextColor(SkinCompatResources.getColor(getContext(), textColorResId));
        }
    }
}

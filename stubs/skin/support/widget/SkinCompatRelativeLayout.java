// skin-support stand-in: a RelativeLayout whose background follows the skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import skin.support.SkinCompatManager;

public class SkinCompatRelativeLayout extends RelativeLayout implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper = new SkinCompatBackgroundHelper(this);

    /**
     * Only this three-argument constructor exists; skin-support also offers one- and two-argument
     * forms.
     */
    public SkinCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        SkinCompatManager.getInstance().addSkinView(this);
        applySkin();
    }

    @Override
    public void applySkin() {
        backgroundHelper.applySkin();
    }
}

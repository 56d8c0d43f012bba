// skin-support stand-in: a material TabLayout that hears skin changes.
package skin.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatSupportable;

public class SkinMaterialTabLayout extends TabLayout implements SkinCompatSupportable {

    public SkinMaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SkinCompatManager.getInstance().addSkinView(this);
    }

    /**
     * Does nothing here; skin-support re-applies indicator and tab text colours.
     */
    @Override
    public void applySkin() {
    }
}

package com.ixvimex.portfolio.skin;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.design.widget.SkinMaterialTabLayout;
import skin.support.widget.SkinCompatBackgroundHelper;

/**
 * Tab layout that re-applies the skin background after the base class runs applySkin() and whenever a
 * background resource is set.
 */
public class SkinTabLayout extends SkinMaterialTabLayout {

    public final SkinCompatBackgroundHelper skinHelper;

    public SkinTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper exists only from here on, so anything the super constructor triggers sees it
        // as null.
        this.skinHelper = new SkinCompatBackgroundHelper(this);
        this.skinHelper.loadFromAttributes(attrs, defStyleAttr);
        this.skinHelper.applySkin();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // may run from the super constructor before skinHelper is set
        SkinCompatBackgroundHelper helper = this.skinHelper;
        if (helper != null) {
            helper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Also null while the super constructor sets a background.
        super.setBackgroundResource(resid);
        SkinCompatBackgroundHelper helper = this.skinHelper;
        if (helper != null) {
            helper.onSetBackgroundResource(resid);
        }
    }
}

/*
 * A ViewPager whose one-argument setCurrentItem always switches pages with no smooth-scroll
 * animation.
 */
package com.ixvimex.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public final class CustomViewPager extends ViewPager {

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two-argument overload is not overridden, so callers can still request animation through
     * it.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}

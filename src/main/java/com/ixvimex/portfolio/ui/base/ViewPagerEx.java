/*
 * A ViewPager that takes no touch input while sliding is off, so the user cannot swipe, but
 * setCurrentItem, for example from tabs, still changes the page.
 */
package com.ixvimex.portfolio.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping between pages can be switched off; tabs still change the page. */
public class ViewPagerEx extends ViewPager {
    /**
     * Starts on, so the pager acts as a plain ViewPager until setSlideEnabled(false) is called.
     */
    private boolean slideEnabled = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While off, it returns false without calling super, so child views get every touch and
        // the pager never starts a drag.
        return slideEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While off, the pager does not handle touches that reach it, so they pass to the views
        // behind it.
        return slideEnabled && super.onTouchEvent(ev);
    }

    /** A page listener that overrides only what it needs. */
    public static class SimplePageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}

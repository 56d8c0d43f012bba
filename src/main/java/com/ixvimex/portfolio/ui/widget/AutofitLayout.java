/*
 * FrameLayout that attaches an AutofitHelper to each child as it is added, configured from
 * AutofitTextView styleable attributes read in the constructor. initAttributes must run before any
 * child is added, because addView reads its fields. Values of zero or less leave the helper's own
 * defaults in place. Helpers are kept in a WeakHashMap keyed by child, so an entry drops once its
 * view is garbage collected.
 */
package com.ixvimex.portfolio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvimex.portfolio.R;
import app.autofit.AutofitHelper;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {
    public WeakHashMap<View, AutofitHelper> helpersByView = new WeakHashMap<>();
    public float minTextSize;
    public float precision;
    public boolean sizeToFit;

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs, defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        float precision;
        boolean sizeToFit = true;
        int minTextSize = -1;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            // Index 2 enables sizing and defaults to true. Index 0 is the minimum text size in
            // whole pixels and index 1 the precision, and both are -1 when absent.
            boolean sizeToFit2 = typedArray.getBoolean(2, true);
            float minTextSize2 = (float)typedArray.getDimensionPixelSize(0, -1);
            precision = typedArray.getFloat(1, -1.0f);
            typedArray.recycle();
            sizeToFit = sizeToFit2;
            minTextSize = (int) minTextSize2;
        } else {
            precision = -1.0f;
        }

        this.sizeToFit = sizeToFit;
        this.minTextSize = minTextSize;
        this.precision = precision;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child must be a TextView, because any other view makes this cast throw
        // ClassCastException.
        TextView tv = (TextView)child;
        AutofitHelper helper = AutofitHelper.create(tv).setEnabled(this.sizeToFit);
        float p = this.precision;
        if (p > 0.0F) {
            helper.setPrecision(p);
        }

        float min = this.minTextSize;
        if (min > 0.0F) {
            helper.setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, min);
        }

        this.helpersByView.put(tv, helper);
    }
}

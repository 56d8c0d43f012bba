package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called to determine the size requirements for this view and all of its children.
     *
     * @param widthMeasureSpec  Horizontal space requirements as imposed by the parent.
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass resolves the width under the parent's constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int specs  = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        // The width is reused as an exact width and height, so this view and its children are
        // measured as a square.
        super.onMeasure(specs, specs);
    }
}

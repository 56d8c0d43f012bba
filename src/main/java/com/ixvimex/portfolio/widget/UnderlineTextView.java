/*
 * TextView that paints a solid bar of underlineColor across its full width at the bottom, and adds
 * underlineHeight to its bottom padding so the text stays above the bar.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixvimex.portfolio.R;

import skin.support.widget.SkinCompatTextView;

public class UnderlineTextView extends SkinCompatTextView {
    // Paint instance
    public final Paint underlinePaint;

    // Underline color
    public int underlineColor;

    //Underline height
    public int underlineHeight = 0;

    /**
     * When the styleable's first and second attributes are absent, the color falls back to the
     * default text color and the height to 2dp converted to pixels.
     */
    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
        //Default Line color
        underlineColor = a.getColor(
                0,
                getTextColors().getDefaultColor());
        underlineHeight = (int) a.getDimension(
                1,
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, (float) 2.0, getResources().getDisplayMetrics()));
        a.recycle();
        // Reapplies the current padding so that the override below adds underlineHeight, now read,
        // to the bottom.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }


    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        underlinePaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        underlinePaint.setColor(underlineColor);
        // Drawn after the text, covering the bottom underlineHeight pixels.
        canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), underlinePaint);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every padding change adds underlineHeight at the bottom.
        super.setPadding(left, top, right, bottom + underlineHeight);
    }
}

/*
 * Hosts exactly one TextView and, after each layout in which it wraps onto more than one line,
 * lowers its text size step by step until an estimate of the text width fits the frame or
 * minTextSize is reached. addView enforces the single-child rule and records the starting size,
 * which setText restores before the next layout can shrink it again.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixvimex.portfolio.R;
import app.util.DisplayUtils;

/**
 * Deal TextView' single text line show.
 * */
public final class SingleLineTextFrame extends FrameLayout {

    /**
     * Floor in pixels for the shrunk size; it is the styleable's first attribute, or 10dp when
     * that is missing or not positive.
     */
    public float minTextSize;

    /**
     * Pixels removed per shrink step; it is the styleable's second attribute, or 0.5dp when that
     * is missing or not positive.
     */
    public float stepSize;

    /**
     * Text size in pixels that the child had when it was added, used by setText to undo shrinking.
     */
    public float originalTextSize;

    public SingleLineTextFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineTextFrame(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleLineTextFrame);

        int minTextSizePx = ta.getDimensionPixelSize(0, 0);
        int stepSizePx    = ta.getDimensionPixelSize(1, 0);

        ta.recycle();

        minTextSize = minTextSizePx <= 0 ? DisplayUtils.dpToPx(10.0F) : minTextSizePx;
        stepSize    = stepSizePx <= 0 ? DisplayUtils.dpToPx(0.5F) : stepSizePx;

    }

    @Nullable
    public TextView getTextView() {

        if (getChildCount() <= 0)
            return null;

        return (TextView) getChildAt(0);
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload reaches this method, so XML inflation is checked too; a second
        // child or a non-TextView throws.
        if (getChildCount() > 0 || !(child instanceof TextView)) {
            throw new IllegalStateException("SingleLineTextFrame can host only one direct TextView");
        }
        originalTextSize = ((TextView) child).getTextSize();
        super.addView(child, index, params);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        if (getChildCount() <= 0)
            return;

        int width = getMeasuredWidth();

        if (width <= 0)
            return;

        TextView textView = (TextView) getChildAt(0);

        if (textView.getLineCount() <= 1)
            return;

        CharSequence text = textView.getText();

        if (TextUtils.isEmpty(text))
            return;

        float textSize = textView.getTextSize();
        if (Float.compare(textSize, minTextSize) <= 0)
            return;

        final Paint paint = new Paint();
        paint.setTypeface(textView.getTypeface());

        final int length = text.length();
        // Each pass shrinks first, then estimates the text width as its measured width plus one
        // average character: 10 characters measuring 200px give 220px. With a 210px frame the loop
        // goes on; it stops once the estimate is under the frame's measured width or the size is
        // no longer above minTextSize.
        do {
            textSize -= stepSize;
            paint.setTextSize(textSize);
        } while (Float.compare(paint.measureText(text, 0, length) / length * (length + 1), width) >= 0
                && Float.compare(textSize, minTextSize) > 0);
        // The last step can overshoot: 10.3px minus 0.5px gives 9.8px against a 10px floor, so the
        // size is raised back to the floor.
        if (Float.compare(textSize, minTextSize) < 0) {
            textSize = minTextSize;
        }
        // Applied in pixels only when the size changed; setTextSize requests a new layout, so this
        // method runs again and can shrink further if the text still wraps.
        if (Float.compare(textSize, textView.getTextSize()) != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * If you use the setText function of SingleLineTextFrame, the set TextView's text will be
     * recovered to the default TextSize
     *
     * @param textResId string resource to show
     */
    public void setText(@StringRes int textResId) {
        TextView text = getTextView();
        if (text == null) return;
        text.setText(textResId);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
    }
}

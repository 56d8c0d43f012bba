/*
 * Lays out visible children left to right in rows, wrapping when the next child would not fit the
 * width inside the padding. computeLines groups children into rows and calls layoutLine on each to
 * turn it into positioned LayoutItems. onMeasure uses that result to set the height when it is not
 * fixed, and onLayout places every child from a fresh computation. spacing is both the gap between
 * children in a row and the gap between rows.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.portfolio.R;

import java.util.ArrayList;
import java.util.List;

public final class TagLayout extends FrameLayout {

    /**
     * Pixels from the styleable's first attribute, 0 by default.
     */
    public int spacing;

    public TagLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);

        spacing = ta.getDimensionPixelSize(0, 0);

        ta.recycle();
    }

    @NonNull
    public final Pair<Integer, List<LayoutItem>> layoutLine(int x, int y, @NonNull List<View> views) {

        final List<LayoutItem> items = new ArrayList<>();

        final int count = views.size();
        if (count <= 0) return new Pair<>(0, items);

        int lineHeight = Integer.MIN_VALUE;

        for (@NonNull View v : views) {
            lineHeight = Math.max(lineHeight, v.getMeasuredHeight());
        }

        for (int i = 0, l = x; i < count; i++) {

            final View v = views.get(i);
            final int width = v.getMeasuredWidth();
            final int height = v.getMeasuredHeight();

            final LayoutItem item = new LayoutItem();

            item.view = v;
            item.left = (0 == i ? l : l + spacing);
            // Children shorter than the tallest are centred vertically: with heights 40 and 30 at
            // y 0, the 30px child gets top 5.
            item.top = y + (lineHeight - height) / 2;
            item.right = item.left + width;
            item.bottom = item.top + height;

            items.add(item);

            l = item.right;
        }

        return new Pair<>(lineHeight, items);
    }

    @Nullable
    public final List<LayoutItem> computeLines() {

        final int width = getMeasuredWidth();
        if (width <= 0) return null;

        final int count = getChildCount();
        if (count <= 0) return null;

        int v1, v2;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int i, w1 = 0, w2;

        final List<View> vs = new ArrayList<>();
        final List<LayoutItem> items = new ArrayList<>();

        for (i = 0; i < count; i++) {

            final View v = getChildAt(i);
            if (View.GONE == v.getVisibility()) continue;

            // w1 is the width already used in the current row and counts one spacing after every
            // child, the trailing one included. With width 300, no padding, spacing 10 and three
            // 100px children, the third gives w2 330 and leaves -30, so it wraps even though the
            // children alone total 300.
            w2 = w1 + v.getMeasuredWidth() + spacing;

            v1 = getPaddingLeft() + getPaddingRight();
            v2 = width - v1 - w2;

            if (v2 < 0) {

                boolean done = false;
                // A child too wide for an empty row is placed alone on its own row instead of
                // being carried into the next one.
                if (vs.isEmpty()) {
                    vs.add(v);
                    done = true;
                }

                final Pair<Integer, List<LayoutItem>> pair = layoutLine(x, y, vs);
                // The next row starts below this row's tallest child plus spacing.
                y += pair.first + spacing;
                items.addAll(pair.second);
                vs.clear();

                if (done) {
                    w1 = 0;
                } else {
                    vs.add(v);
                    w1 = v.getMeasuredWidth() + spacing;
                }

            } else {
                vs.add(v);
                w1 = w2;
            }
        }

        // Flushes the last row, which the loop never closes.
        if (!vs.isEmpty()) {

            items.addAll(layoutLine(x, y, vs).second);
            vs.clear();
        }

        return items;
    }

    /**
     * Children are placed only from computeLines; FrameLayout's own placement is not used.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        final List<LayoutItem> items = computeLines();
        if (null == items || items.isEmpty()) return;

        for (final LayoutItem item : items) {

            item.view.layout(item.left, item.top, item.right, item.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A fixed height is kept as FrameLayout measured it. Otherwise the height becomes the
        // lowest child bottom plus the bottom padding; the top padding is already in the rows' y.
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (MeasureSpec.EXACTLY == mode) return;

        int h = Integer.MIN_VALUE;

        final List<LayoutItem> items = computeLines();
        if (null == items || items.isEmpty()) return;

        for (final LayoutItem item : items) {
            h = Math.max(h, item.bottom);
        }

        h += getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), h);
    }

    /**
     * Bounds of one child in this layout's coordinates, as passed to View.layout.
     */
    public static final class LayoutItem {

        public int left;

        public int top;

        public int right;

        public int bottom;

        public View view;
    }
}

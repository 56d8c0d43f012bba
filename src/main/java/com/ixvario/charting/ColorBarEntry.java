package com.ixvario.charting;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Bar entry that keeps its own color value next to x and y.
 */
public class ColorBarEntry extends BarEntry {

    /**
     * color
     */
    private int mColor;

    /**
     * @param x     the x value
     * @param y     the y value(bar length)
     * @param color color
     */
    public ColorBarEntry(float x, float y, int color) {
        super(x, y);
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

}

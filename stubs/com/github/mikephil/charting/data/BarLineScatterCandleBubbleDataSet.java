// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataSet: highlight look shared by the plotted data sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends DataSet<T> {
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected float mHighlightLineWidth = Utils.convertDpToPixel(0.5f);
    protected boolean mDrawHighlightIndicators = true;
    protected int[] mMaxMinOffset = new int[4];

    public BarLineScatterCandleBubbleDataSet(List<T> values, String label) {
        super(values, label);
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    /** In dp. */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public boolean isDrawHighlightIndicators() {
        return mDrawHighlightIndicators;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    /** Kept for the caller; this stand-in draws nothing with them. */
    public void setMaxMinOffset(int a, int b, int c, int d) {
        mMaxMinOffset = new int[]{a, b, c, d};
    }
}

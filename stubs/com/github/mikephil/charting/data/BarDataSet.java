// Stand-in for MPAndroidChart's BarDataSet: bars without borders.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
        mHighLightColor = Color.BLACK;
    }

    @Override
    public int getBarBorderColor() {
        return Color.BLACK;
    }

    /** In dp. */
    @Override
    public float getBarBorderWidth() {
        // Always 0 here, while MPAndroidChart's BarDataSet lets setBarBorderWidth change it.
        return 0f;
    }
}

// Stand-in for MPAndroidChart's data set interfaces (IDataSet and IBarLineScatterCandleBubbleDataSet in one).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> {
    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    boolean isHighlightEnabled();

    int getHighLightColor();

    float getHighlightLineWidth();

    boolean isDrawHighlightIndicators();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getEntryIndex(T e);

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    void calcMinMaxY(float fromX, float toX);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();
}

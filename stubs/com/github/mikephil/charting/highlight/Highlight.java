// Stand-in for MPAndroidChart's Highlight: the highlighted entry's x/y, which data set holds it, and where it is drawn.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight {
    private final float mX;
    private final float mY;
    private final float mXPx;
    private final float mYPx;
    private final int mDataIndex;
    private final int mDataSetIndex;
    private final YAxis.AxisDependency mAxis;

    /**
     * @param xPx, yPx  where the highlight is drawn: the entry's x pixel and the touch's y pixel
     * @param dataIndex the data object's index in a CombinedData (0 otherwise)
     */
    public Highlight(float x, float y, float xPx, float yPx, int dataIndex, int dataSetIndex, YAxis.AxisDependency axis) {
        mX = x;
        mY = y;
        mXPx = xPx;
        mYPx = yPx;
        mDataIndex = dataIndex;
        mDataSetIndex = dataSetIndex;
        mAxis = axis;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getXPx() {
        return mXPx;
    }

    public float getYPx() {
        return mYPx;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public YAxis.AxisDependency getAxis() {
        return mAxis;
    }
}

// Stand-in for MPAndroidChart's ChartData: a chart's data sets and their x/y bounds, per axis.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    protected List<T> mDataSets = new ArrayList<>();
    protected float mXMax, mXMin;
    protected float mLeftAxisMax, mLeftAxisMin, mRightAxisMax, mRightAxisMin;

    /**
     * The only constructor here takes no data sets, while MPAndroidChart's ChartData also has
     * constructors that take them.
     */
    public ChartData() {
        calcMinMax();
    }

    /** Recomputes the bounds from the data sets' current bounds; sets with no entries in range are left out. */
    public void calcMinMax() {
        mLeftAxisMax = mRightAxisMax = mXMax = -Float.MAX_VALUE;
        mLeftAxisMin = mRightAxisMin = mXMin = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            if (set.getYMin() > set.getYMax()) {
                continue;
            }
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin());
                mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin());
                mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
            }
        }
    }

    /** Narrows every set's y bounds, and then these, to the entries from fromX to toX. */
    public void calcMinMaxY(float fromX, float toX) {
        for (T set : mDataSets) {
            set.calcMinMaxY(fromX, toX);
        }
        calcMinMax();
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    private static float orZero(float value) {
        // Empty bounds read as 0 in this stub, while MPAndroidChart returns the raw
        // Float.MAX_VALUE or -Float.MAX_VALUE when there is no data.
        return value == Float.MAX_VALUE || value == -Float.MAX_VALUE ? 0f : value;
    }

    /** An axis without data sets takes the other axis' bounds. */
    public float getYMin(YAxis.AxisDependency axis) {
        float left = mLeftAxisMin == Float.MAX_VALUE ? mRightAxisMin : mLeftAxisMin;
        float right = mRightAxisMin == Float.MAX_VALUE ? mLeftAxisMin : mRightAxisMin;
        return orZero(axis == YAxis.AxisDependency.LEFT ? left : right);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float left = mLeftAxisMax == -Float.MAX_VALUE ? mRightAxisMax : mLeftAxisMax;
        float right = mRightAxisMax == -Float.MAX_VALUE ? mLeftAxisMax : mRightAxisMax;
        return orZero(axis == YAxis.AxisDependency.LEFT ? left : right);
    }

    public float getXMin() {
        return orZero(mXMin);
    }

    public float getXMax() {
        return orZero(mXMax);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public void addDataSet(T set) {
        if (set == null) {
            return;
        }
        mDataSets.add(set);
        calcMinMax();
    }

    public boolean removeDataSet(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return false;
        }
        mDataSets.remove(index);
        calcMinMax();
        return true;
    }

    /** The entry at the highlight's x (and y) in the highlighted data set, or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY(), DataSet.Rounding.CLOSEST);
    }
}

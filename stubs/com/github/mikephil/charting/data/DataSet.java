// Stand-in for MPAndroidChart's DataSet: the entries (sorted by x), their bounds and the lookups by x.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mValues) {
            calcMinMaxY(e);
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
    }

    /** Narrows the y bounds to the entries from fromX to toX. */
    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mValues.isEmpty()) {
            return;
        }
        int from = getEntryIndex(fromX, Float.NaN, Rounding.DOWN);
        int to = getEntryIndex(toX, Float.NaN, Rounding.UP);
        for (int i = from; i <= to; i++) {
            calcMinMaxY(mValues.get(i));
        }
    }

    protected void calcMinMaxY(T e) {
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public int getEntryIndex(T e) {
        return mValues.indexOf(e);
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index < 0 ? null : mValues.get(index);
    }

    /**
     * The index of the entry whose x is nearest to xValue; UP and DOWN move to the neighbour on
     * that side when the nearest x is on the other side. Among entries with that same x, a
     * closestToY that is not NaN picks the one with the nearest y. -1 when there are no entries.
     */
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mValues.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = mValues.size() - 1;
        while (low < high) {
            int mid = (low + high) / 2;
            if (mValues.get(mid).getX() < xValue) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        int closest = low;
        if (closest > 0 && Math.abs(mValues.get(closest - 1).getX() - xValue) <= Math.abs(mValues.get(closest).getX() - xValue)) {
            closest--;
        }
        float x = mValues.get(closest).getX();
        if (rounding == Rounding.UP && x < xValue && closest < mValues.size() - 1) {
            closest++;
        } else if (rounding == Rounding.DOWN && x > xValue && closest > 0) {
            closest--;
        }
        if (!Float.isNaN(closestToY)) {
            x = mValues.get(closest).getX();
            while (closest > 0 && mValues.get(closest - 1).getX() == x) {
                closest--;
            }
            int best = closest;
            for (int i = closest; i < mValues.size() && mValues.get(i).getX() == x; i++) {
                if (Math.abs(mValues.get(i).getY() - closestToY) < Math.abs(mValues.get(best).getY() - closestToY)) {
                    best = i;
                }
            }
            closest = best;
        }
        return closest;
    }
}

// Stand-in for MPAndroidChart's YAxis: a left or right value axis with space above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mDrawBottomYLabelEntry = true;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private float mEntryPaddingStartPercent = 0f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** This stand-in draws no axis upside down. */
    public boolean isInverted() {
        return false;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public boolean isDrawBottomYLabelEntryEnabled() {
        return mDrawBottomYLabelEntry;
    }

    public void setDrawBottomYLabelEntry(boolean enabled) {
        mDrawBottomYLabelEntry = enabled;
    }

    /** Space above the data, in percent of the data's range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /** Space below the data, in percent of the data's range. */
    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    /** The fraction (0..1) of the axis, from its bottom, that gets no label entries. */
    public void setEntryPaddingStartPercent(float fraction) {
        mEntryPaddingStartPercent = fraction;
    }

    public float getEntryPaddingStartPercent() {
        return mEntryPaddingStartPercent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : min - range * mSpacePercentBottom / 100f;
        mAxisMaximum = mCustomAxisMax ? mAxisMaximum : max + range * mSpacePercentTop / 100f;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}

// Stand-in for MPAndroidChart's LimitLine: a horizontal line at a value of a y axis, with a label above and one below.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {
    private float mLimit;
    /**
     * Fixed at 1 dp in this stub, while MPAndroidChart's LimitLine lets setLineWidth change it.
     */
    private final float mLineWidth = Utils.convertDpToPixel(1f);
    private int mLineColor = Color.rgb(237, 91, 91);
    private DashPathEffect mDashPathEffect = null;
    private String mLabel = "";
    private String mLabelBottom = "";

    /**
     * MPAndroidChart's LimitLine constructors take the limit, but here it stays 0 until setLimit
     * is called.
     */
    public LimitLine() {
    }

    public float getLimit() {
        return mLimit;
    }

    public void setLimit(float limit) {
        mLimit = limit;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabelBottom() {
        return mLabelBottom;
    }

    /** The second label, drawn under the line. */
    public void setLabelBottom(String label) {
        mLabelBottom = label;
    }
}

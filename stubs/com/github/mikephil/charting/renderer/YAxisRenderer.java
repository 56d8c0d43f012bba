// Stand-in for MPAndroidChart's YAxisRenderer (labels, grid, axis line, limit lines), with the app's copy's setFirstValueNoOffset.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    protected boolean mFirstValueNoOffset = false;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    /** The bottom label is drawn without the axis' y offset. */
    public void setFirstValueNoOffset(boolean noOffset) {
        mFirstValueNoOffset = noOffset;
    }

    /** Leaves the axis' entry padding (a fraction of its range, from the bottom) without labels. */
    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min + (max - min) * mYAxis.getEntryPaddingStartPercent(), max);
    }

    public float getRequiredWidth() {
        computeAxis(mYAxis.mAxisMinimum, mYAxis.mAxisMaximum);
        prepareLabelPaint();
        float width = 0f;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            width = Math.max(width, mAxisLabelPaint.measureText(mYAxis.getFormattedLabel(i)));
        }
        return width + mYAxis.getXOffset() * 2f;
    }

    protected float yPixel(float value) {
        float[] pt = {0f, value};
        mTrans.pointValuesToPixel(pt);
        return pt[1];
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        prepareLabelPaint();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (left) {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.contentLeft() - mYAxis.getXOffset() : mViewPortHandler.contentLeft() + mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + mYAxis.getXOffset() : mViewPortHandler.contentRight() - mYAxis.getXOffset();
        }
        float centre = Utils.calcTextHeight(mAxisLabelPaint) / 2.5f;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            if ((i == mYAxis.mEntryCount - 1 && !mYAxis.isDrawTopYLabelEntryEnabled())
                    || (i == 0 && !mYAxis.isDrawBottomYLabelEntryEnabled())) {
                continue;
            }
            float offset = i == 0 && mFirstValueNoOffset ? 0f : mYAxis.getYOffset();
            c.drawText(mYAxis.getFormattedLabel(i), x, yPixel(mYAxis.mEntries[i]) + centre + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mYAxis.getGridColor());
        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            float y = yPixel(mYAxis.mEntries[i]);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /** Each enabled limit line across the content, its label above its right end and its bottom label below. */
    public void renderLimitLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        for (LimitLine line : mYAxis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            float y = yPixel(line.getLimit());
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLimitLinePaint);
            mLimitLinePaint.setPathEffect(null);
            mLimitLinePaint.setStyle(Paint.Style.FILL);
            mLimitLinePaint.setColor(line.getTextColor());
            mLimitLinePaint.setTextSize(line.getTextSize());
            // The limit line's label position is ignored. The label always sits above the line at
            // its right end, which is only the library's default, where the library can also place
            // it at the other corners.
            mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
            float x = mViewPortHandler.contentRight() - line.getXOffset();
            if (!TextUtils.isEmpty(line.getLabel())) {
                c.drawText(line.getLabel(), x, y - line.getYOffset(), mLimitLinePaint);
            }
            if (!TextUtils.isEmpty(line.getLabelBottom())) {
                c.drawText(line.getLabelBottom(), x, y + line.getYOffset() + Utils.calcTextHeight(mLimitLinePaint), mLimitLinePaint);
            }
        }
    }
}

// Stand-in for MPAndroidChart's AxisRenderer: works out an axis' label entries and holds its paints.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;
    protected Paint mLimitLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The given range is used as is; MPAndroidChart's computeAxis also takes an inverted flag and,
     * when zoomed in, first narrows min and max to the viewport's edges.
     */
    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /**
     * Forced: exactly the label count, spread evenly from min to max. Otherwise: the multiples of
     * a round step (1, 2 or 5 times a power of ten) that lie in min..max, about label count of them.
     */
    protected void computeAxisValues(float min, float max) {
        int count = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (count <= 0 || range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mAxis.mEntryCount = 0;
            return;
        }
        float[] entries;
        if (mAxis.isForceLabelsEnabled()) {
            entries = new float[count];
            double step = count == 1 ? 0 : range / (count - 1);
            for (int i = 0; i < count; i++) {
                entries[i] = (float) (min + i * step);
            }
        } else {
            double raw = range / count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double ratio = raw / magnitude;
            // MPAndroidChart keeps the rounded raw step unless its leading digit exceeds 5, so its
            // steps can also be 3 or 4 times a power of ten.
            double step = (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude;
            double first = Math.ceil(min / step) * step;
            int n = (int) Math.floor((max - first) / step + 1e-9) + 1;
            entries = new float[Math.max(n, 0)];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = (float) (first + i * step);
            }
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
    }

    protected void prepareLabelPaint() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}

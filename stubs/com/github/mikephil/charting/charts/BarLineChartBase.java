// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and two y axes, zoom and pan on x, and the draw sequence.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnDrawListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.Collections;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Paint mGridBackgroundPaint;
    protected OnDrawListener mDrawListener;
    protected boolean mDragEnabled, mScaleXEnabled, mScaleYEnabled, mPinchZoomEnabled, mDoubleTapToZoomEnabled;
    protected boolean mAutoScaleMinMaxEnabled, mDragDecelerationEnabled, mHighlightPerDragEnabled, mDrawGridBackground;
    protected boolean mCustomViewPortEnabled;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mDragEnabled = mScaleXEnabled = mScaleYEnabled = mDoubleTapToZoomEnabled = true;
        mDragDecelerationEnabled = mHighlightPerDragEnabled = true;
        mDrawGridBackground = false;
    }

    /**
     * Unlike MPAndroidChart, this stub draws no data values, renderer extras, legend, description
     * or chart border.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mAutoScaleMinMaxEnabled) {
            mData.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
            calcMinMax();
            prepareValuePxMatrix();
        }
        mXAxisRenderer.computeAxis(getLowestVisibleX(), getHighestVisibleX());
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        renderLimitLines(canvas, true);

        int saved = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(saved);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        renderLimitLines(canvas, false);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawMarkers(canvas);
    }

    /**
     * Only the two y axes' limit lines are drawn here, while MPAndroidChart also draws the x axis'
     * limit lines, before or after the data as that axis is set.
     */
    private void renderLimitLines(Canvas canvas, boolean behindData) {
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled() == behindData) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled() == behindData) {
            mAxisRendererRight.renderLimitLines(canvas);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mRenderer.initBuffers();
        mData.notifyDataChanged();
        calcMinMax();
        calculateOffsets();
    }

    /** Sets the three axes' ranges from the data's bounds. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** Without custom offsets, leaves room for labels drawn outside the content. */
    protected void calculateOffsets() {
        // The legend takes no room here, whereas MPAndroidChart adds the legend's offsets to these
        // margins.
        if (!mCustomViewPortEnabled) {
            float min = Utils.convertDpToPixel(10f);
            float left = min, right = min, top = min, bottom = min;
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                left += mAxisRendererLeft.getRequiredWidth();
            }
            if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                right += mAxisRendererRight.getRequiredWidth();
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float height = mXAxisRenderer.getRequiredHeight();
                switch (mXAxis.getPosition()) {
                    case BOTTOM:
                        bottom += height;
                        break;
                    case TOP:
                        top += height;
                        break;
                    case BOTH_SIDED:
                        bottom += height;
                        top += height;
                        break;
                    default:
                        break;
                }
            }
            mViewPortHandler.restrainViewPort(left, top, right, bottom);
        }
        prepareValuePxMatrix();
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    /** The data objects whose sets can be highlighted; a CombinedChart has several. */
    protected List<? extends ChartData<?>> getDataForHighlight() {
        return Collections.singletonList(mData);
    }

    /**
     * Picks, among the highlightable sets, the entry nearest to the touch in x (then in y). The
     * highlight sits at that entry's x and at the touch's y.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xValue = (float) mLeftAxisTransformer.getValuesByTouchPoint(x, y).x;
        Highlight best = null;
        double bestDx = Double.MAX_VALUE, bestDy = Double.MAX_VALUE;
        List<? extends ChartData<?>> all = getDataForHighlight();
        for (int d = 0; d < all.size(); d++) {
            ChartData<?> data = all.get(d);
            for (int s = 0; s < data.getDataSetCount(); s++) {
                IBarLineScatterCandleBubbleDataSet<? extends Entry> set = data.getDataSetByIndex(s);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                Entry e = set.getEntryForXValue(xValue, Float.NaN, DataSet.Rounding.CLOSEST);
                if (e == null) {
                    continue;
                }
                MPPointD px = getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
                double dx = Math.abs(px.x - x);
                double dy = Math.abs(px.y - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    // MPAndroidChart gets this from its highlighter, which puts the highlight's y
                    // pixel at the entry itself and drops entries farther away than the chart's
                    // maximum highlight distance. This stub keeps the touch's y and has no
                    // distance limit.
                    best = new Highlight(e.getX(), e.getY(), (float) px.x, y, d, s, set.getAxisDependency());
                }
            }
        }
        return best;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public float getLowestVisibleX() {
        float x = (float) mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).x;
        return Math.max(mXAxis.mAxisMinimum, x);
    }

    @Override
    public float getHighestVisibleX() {
        float x = (float) mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()).x;
        return Math.min(mXAxis.mAxisMaximum, x);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    /** Limits zooming out so that at most maxXRange x units show. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mViewPortHandler.setMinimumScaleX(mXAxis.mAxisRange / maxXRange);
    }

    /** Limits zooming in so that at least minXRange x units show. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mViewPortHandler.setMaximumScaleX(mXAxis.mAxisRange / minXRange);
    }

    /** Pans so that xValue is at the left edge of the content. */
    public void moveViewToX(float xValue) {
        float[] pts = {xValue, 0f};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        // The pan is applied at once, even before the chart has its size, whereas MPAndroidChart
        // posts it as a viewport job that waits for the chart's dimensions.
        mViewPortHandler.translateX(mViewPortHandler.contentLeft() - pts[0]);
        invalidate();
    }

    /** Resets all zooming and panning. */
    public void fitScreen() {
        mViewPortHandler.fitScreen();
        calculateOffsets();
        postInvalidate();
    }

    /** Turns on fixed offsets of the content from the chart's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        prepareValuePxMatrix();
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        mDrawListener = listener;
    }

    public OnDrawListener getDrawListener() {
        return mDrawListener;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }
}

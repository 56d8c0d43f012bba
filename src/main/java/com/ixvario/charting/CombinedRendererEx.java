/*
 * Draws a combined chart's data inside a vertical band of the viewport, scaled against a private
 * pair of Y axes instead of the chart's own. The constructor builds the two axes and two
 * transformers and gives the transformers to the renderers already in mRenderers. setData stores
 * the data and passes the bar and line data to those renderers. Each drawData narrows the viewport
 * to the offset band, lets autoScale fit both axes to the visible data and rebuild the
 * transformers, draws the sub-renderers in a fixed order, then restores the viewport.
 */
package com.ixvario.charting;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * This renderer class contains all {@link DataRenderer} subclasses and is
 * responsible for rendering the data of a {@link CombinedChart} against its own
 * left and right axes, inside an offset viewport.
 * The order of rendering is determined by {@link #mDrawOrder}.
 */
public class CombinedRendererEx extends CombinedChartRenderer {
    /**
     * Offsets used while drawing; left and right stay zero because setOffset writes only top and
     * bottom, so the band spans the full width.
     */
    private RectF mOffsetRect = new RectF();

    /**
     * Caller-set flag read by hasData; it only counts while data is set.
     */
    private boolean mHasData = false;

    /**
     * Data drawn by this renderer; drawData and autoScale dereference it, so setData with non-null
     * data must come before the first draw.
     */
    private CombinedData mCombinedData;

    /**
     * all of the available DrawOrders
     */
    private CombinedChart.DrawOrder[] mDrawOrder = new CombinedChart.DrawOrder[] {
            CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
            CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
    };
    /**
     * One transformer per axis side, shared by the sub-renderers and rebuilt by autoScale on every
     * draw.
     */
    private Transformer mLeftAxisTransformer;
    private Transformer mRightAxisTransformer;
    private XAxis mXAxis;
    private YAxis mAxisLeft;
    private YAxis mAxisRight;
    private float mHeight;

    public CombinedRendererEx(CombinedChart chart,
                              ChartAnimator animator,
                              ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        mXAxis = chart.getXAxis();
        // Zero top and bottom space fits each axis to the data with no padding, e.g. visible
        // values 10 to 30 give minimum 10 and range 20.
        mAxisLeft = new YAxis();
        mAxisLeft.setSpaceTop(0);
        mAxisLeft.setSpaceBottom(0);
        mAxisRight = new YAxis();
        mAxisRight.setSpaceTop(0);
        mAxisRight.setSpaceBottom(0);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        // Only renderers already in mRenderers get the shared transformers; a renderer added to
        // the list afterwards keeps its own.
        for (DataRenderer r : mRenderers) {
            r.setTransformer(mLeftAxisTransformer, mRightAxisTransformer);
        }
    }

    /**
     * Recalculates the Y axes from the visible X range and rebuilds both transformers.
     */
    private void autoScale() {
        // If the chart reference has been cleared, the axes and transformers keep their last
        // state.
        CombinedChart mChart = (CombinedChart) this.mChart.get();
        if (mChart == null) {
            return;
        }
        float lowerX = mChart.getLowestVisibleX();
        float upperX = mChart.getHighestVisibleX();
        // Y bounds come only from entries between the lowest and highest visible X, so the axes
        // follow scrolling and zooming.
        mCombinedData.calcMinMaxY(lowerX, upperX);
        mAxisLeft.calculate(mCombinedData.getYMin(YAxis.AxisDependency.LEFT), mCombinedData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mCombinedData.getYMin(YAxis.AxisDependency.RIGHT), mCombinedData.getYMax(YAxis.AxisDependency.RIGHT));
        // drawData narrows the viewport before this runs, so the offset matrix maps values into
        // the band rather than the whole chart.
        mLeftAxisTransformer.prepareMatrixOffset(false);
        // Both sides share the chart's X minimum and range; only the Y minimum and range differ.
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixOffset(false);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    public void createRenderers() {
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        // Each renderer is created only when missing, so repeated calls never add one twice to
        // mRenderers.
        if (mCandleStickChartRenderer == null) {
            mCandleStickChartRenderer = new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler);
            mCandleStickChartRenderer.setUseChartData(false);
            mRenderers.add(mCandleStickChartRenderer);
        }
        if (mBarChartRenderer == null) {
            mBarChartRenderer = new BarChartRenderer(chart, mAnimator, mViewPortHandler);
            mBarChartRenderer.setUseChartData(false);
            mRenderers.add(mBarChartRenderer);
        }
        if (mBubbleChartRenderer == null) {
            mBubbleChartRenderer = new BubbleChartRenderer(chart, mAnimator, mViewPortHandler);
            mBubbleChartRenderer.setUseChartData(false);
            mRenderers.add(mBubbleChartRenderer);
        }
        if (mLineChartRenderer == null) {
            mLineChartRenderer = new LineChartRenderer(chart, mAnimator, mViewPortHandler);
            mLineChartRenderer.setUseChartData(false);
            mRenderers.add(mLineChartRenderer);
        }
        if (mScatterChartRenderer == null) {
            mScatterChartRenderer = new ScatterChartRenderer(chart, mAnimator, mViewPortHandler);
            mScatterChartRenderer.setUseChartData(false);
            mRenderers.add(mScatterChartRenderer);
        }
    }

    @Override
    public void drawData(Canvas c) {
        // remember the current viewport so it can be restored after drawing in the offset one
        RectF off = new RectF(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop(),
                mViewPortHandler.offsetRight(), mViewPortHandler.offsetBottom());
        // The content area must be narrowed before autoScale, which reads it.
        mViewPortHandler.restrainViewPort(mOffsetRect.left, mOffsetRect.top, mOffsetRect.right, mOffsetRect.bottom);
        autoScale();
        // Later entries in mDrawOrder paint over earlier ones, so lines and scatter points sit
        // above bars and candles; a type with no data sets is skipped.
        for (CombinedChart.DrawOrder order : mDrawOrder) {
            switch (order) {
                case BAR:
                    if (mCombinedData.getBarData() != null
                            && mCombinedData.getBarData().getDataSetCount() > 0) {
                        mBarChartRenderer.drawData(c);
                    }
                    break;
                case BUBBLE:
                    if (mCombinedData.getBubbleData() != null
                            && mCombinedData.getBubbleData().getDataSetCount() > 0) {
                        mBubbleChartRenderer.drawData(c);
                    }
                    break;
                case LINE:
                    if (mCombinedData.getLineData() != null
                            && mCombinedData.getLineData().getDataSetCount() > 0) {
                        mLineChartRenderer.drawData(c);
                    }
                    break;
                case CANDLE:
                    if (mCombinedData.getCandleData() != null
                            && mCombinedData.getCandleData().getDataSetCount() > 0) {
                        mCandleStickChartRenderer.drawData(c);
                    }
                    break;
                case SCATTER:
                    if (mCombinedData.getScatterData() != null
                            && mCombinedData.getScatterData().getDataSetCount() > 0) {
                        mScatterChartRenderer.drawData(c);
                    }
                    break;
            }
        }
        // Restores the saved offsets so the rest of the chart draws in its usual area.
        mViewPortHandler.restrainViewPort(off.left, off.top, off.right, off.bottom);
    }

    /**
     * The axes hold whatever drawData last fitted, so their ranges describe the most recently
     * drawn frame.
     */
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public float getHeight() {
        return mHeight;
    }

    public Transformer getLeftAxisTransformer() {
        return mLeftAxisTransformer;
    }

    public Transformer getRightAxisTransformer() {
        return mRightAxisTransformer;
    }

    /**
     * Returns false whenever no data is set, whatever the flag says.
     */
    public boolean hasData() {
        if (mCombinedData == null) {
            return false;
        } else {
            return mHasData;
        }
    }

    /**
     * Passing null clears the stored data but leaves the bar and line renderers with the data they
     * were last given.
     */
    public void setData(CombinedData mCombinedData) {
        this.mCombinedData = mCombinedData;
        if (mCombinedData != null) {
            // Bounds are refreshed before the bar data reaches the bar renderer and its buffers
            // are initialised.
            mCombinedData.notifyDataChanged();
            mBarChartRenderer.setBarData(mCombinedData.getBarData());
            mBarChartRenderer.initBuffers();
            mLineChartRenderer.setLineData(mCombinedData.getLineData());
        }
    }

    public void setHasData(boolean mHasData) {
        this.mHasData = mHasData;
    }

    public void setHeight(float mHeight) {
        this.mHeight = mHeight;
    }

    /**
     * Offsets are pixel distances from the view's top and bottom edges; setOffset(100, 50) draws
     * the data between 100 px below the top and 50 px above the bottom.
     */
    public void setOffset(float top, float bottom) {
        mOffsetRect.top = top;
        mOffsetRect.bottom = bottom;
    }
}

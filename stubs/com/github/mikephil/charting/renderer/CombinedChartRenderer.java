// Stand-in for MPAndroidChart's CombinedChartRenderer: one sub-renderer per data type, kept in the app's copy's per-type fields.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>(5);
    protected WeakReference<Chart> mChart;
    protected BarChartRenderer mBarChartRenderer;
    protected BubbleChartRenderer mBubbleChartRenderer;
    protected LineChartRenderer mLineChartRenderer;
    protected CandleStickChartRenderer mCandleStickChartRenderer;
    protected ScatterChartRenderer mScatterChartRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        createRenderers();
    }

    /** Lists, in the chart's draw order, a renderer for each type of data the chart has. */
    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        // Unlike the library, which builds a new renderer for each data type on
                        // every call, this stub keeps the first one it made and reuses it.
                        // Settings given to it, such as setLineData or setTransformer, therefore
                        // survive a rebuild.
                        if (mBarChartRenderer == null) {
                            mBarChartRenderer = new BarChartRenderer(chart, mAnimator, mViewPortHandler);
                        }
                        mRenderers.add(mBarChartRenderer);
                    }
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null) {
                        if (mBubbleChartRenderer == null) {
                            mBubbleChartRenderer = new BubbleChartRenderer(chart, mAnimator, mViewPortHandler);
                        }
                        mRenderers.add(mBubbleChartRenderer);
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        if (mLineChartRenderer == null) {
                            mLineChartRenderer = new LineChartRenderer(chart, mAnimator, mViewPortHandler);
                        }
                        mRenderers.add(mLineChartRenderer);
                    }
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null) {
                        if (mCandleStickChartRenderer == null) {
                            mCandleStickChartRenderer = new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler);
                        }
                        mRenderers.add(mCandleStickChartRenderer);
                    }
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null) {
                        if (mScatterChartRenderer == null) {
                            mScatterChartRenderer = new ScatterChartRenderer(chart, mAnimator, mViewPortHandler);
                        }
                        mRenderers.add(mScatterChartRenderer);
                    }
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    protected ChartData<?> getRenderedData() {
        Chart chart = mChart.get();
        return chart == null ? null : chart.getData();
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Unlike the library, which hands each highlight to the sub-renderer of its data type,
        // this stub draws the plain cross-hair of drawHighlightLines for each highlight itself.
        CombinedData data = (CombinedData) getRenderedData();
        if (data == null) {
            return;
        }
        for (Highlight h : indices) {
            IBarLineScatterCandleBubbleDataSet<?> set = data.getDataSetByHighlight(h);
            if (set != null) {
                drawHighlightLines(c, h, set);
            }
        }
    }
}

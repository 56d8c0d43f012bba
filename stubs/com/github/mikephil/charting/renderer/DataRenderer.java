// Stand-in for MPAndroidChart's DataRenderer, with the app's copy's own transformers and injected data (setTransformer, setUseChartData).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer extends Renderer {
    protected ChartAnimator mAnimator;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    private final BarLineScatterCandleBubbleDataProvider mProvider;
    private Transformer mLeftTransformer;
    private Transformer mRightTransformer;
    /** False: draw the data handed to the renderer instead of the chart's. */
    protected boolean mUseChartData = true;

    public DataRenderer(BarLineScatterCandleBubbleDataProvider provider, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        mProvider = provider;
        mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    /** The data this renderer draws. */
    protected abstract ChartData<?> getRenderedData();

    /** Draws cross-hairs through the highlighted points of this renderer's data. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // In the library drawHighlighted is abstract and each chart type draws its own highlight.
        // Here every type shares these two full-width lines.
        ChartData<?> data = getRenderedData();
        if (data == null) {
            return;
        }
        for (Highlight h : indices) {
            IBarLineScatterCandleBubbleDataSet<?> set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set != null) {
                drawHighlightLines(c, h, set);
            }
        }
    }

    protected void drawHighlightLines(Canvas c, Highlight h, IBarLineScatterCandleBubbleDataSet<?> set) {
        if (!set.isDrawHighlightIndicators()) {
            return;
        }
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        c.drawLine(h.getXPx(), mViewPortHandler.contentTop(), h.getXPx(), mViewPortHandler.contentBottom(), mHighlightPaint);
        c.drawLine(mViewPortHandler.contentLeft(), h.getYPx(), mViewPortHandler.contentRight(), h.getYPx(), mHighlightPaint);
    }

    /** Maps LEFT and RIGHT values through these instead of the chart's transformers. */
    public void setTransformer(Transformer left, Transformer right) {
        mLeftTransformer = left;
        mRightTransformer = right;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        if (mLeftTransformer != null) {
            return axis == YAxis.AxisDependency.LEFT ? mLeftTransformer : mRightTransformer;
        }
        return mProvider.getTransformer(axis);
    }

    public void setUseChartData(boolean useChartData) {
        mUseChartData = useChartData;
    }

    /** First and last index of the set's entries that reach into the visible x range (last is -1 for none). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected int[] visibleBounds(IBarLineScatterCandleBubbleDataSet set) {
        // Unlike the library's x bounds, the animator's x phase is not applied, so an x animation
        // does not shorten the drawn range. When no last entry is found, the last index is -1
        // rather than 0.
        Entry from = set.getEntryForXValue(mProvider.getLowestVisibleX(), Float.NaN, DataSet.Rounding.DOWN);
        Entry to = set.getEntryForXValue(mProvider.getHighestVisibleX(), Float.NaN, DataSet.Rounding.UP);
        return new int[]{from == null ? 0 : set.getEntryIndex(from), to == null ? -1 : set.getEntryIndex(to)};
    }
}

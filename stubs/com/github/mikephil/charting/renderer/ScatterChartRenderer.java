// Stand-in for MPAndroidChart's ScatterChartRenderer: a square or circle (a ring with a hole) per entry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends DataRenderer {
    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
    }

    /** Scatter data is never handed in, so without the chart's data there is none. */
    protected ScatterData getScatterData() {
        return mUseChartData ? mChart.getScatterData() : null;
    }

    @Override
    protected ChartData<?> getRenderedData() {
        return getScatterData();
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = getScatterData();
        if (data == null) {
            return;
        }
        // Visibility is ignored here as well, where the library skips hidden sets.
        for (ScatterDataSet set : data.getDataSets()) {
            float half = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f;
            float hole = Utils.convertDpToPixel(set.getScatterShapeHoleRadius());
            int[] bounds = visibleBounds(set);
            float[] pt = new float[2];
            for (int i = bounds[0]; i <= bounds[1]; i++) {
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                mRenderPaint.setColor(set.getColor(i));
                // Every shape other than SQUARE is drawn as a circle here. The library has a
                // renderer for each shape, such as triangle, cross and X.
                if (set.getScatterShape() == ScatterChart.ScatterShape.SQUARE) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    c.drawRect(pt[0] - half, pt[1] - half, pt[0] + half, pt[1] + half, mRenderPaint);
                } else if (hole > 0 && hole < half) {
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setStrokeWidth(half - hole);
                    c.drawCircle(pt[0], pt[1], (half + hole) / 2f, mRenderPaint);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    c.drawCircle(pt[0], pt[1], half, mRenderPaint);
                }
            }
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }
}

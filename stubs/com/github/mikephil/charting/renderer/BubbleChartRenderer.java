// Stand-in for MPAndroidChart's BubbleChartRenderer: a filled circle per entry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BubbleChartRenderer extends DataRenderer {
    protected BubbleDataProvider mChart;

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
    }

    /** Bubble data is never handed in, so without the chart's data there is none. */
    protected BubbleData getBubbleData() {
        return mUseChartData ? mChart.getBubbleData() : null;
    }

    @Override
    protected ChartData<?> getRenderedData() {
        return getBubbleData();
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BubbleData data = getBubbleData();
        if (data == null) {
            return;
        }
        float[] pt = new float[2];
        for (BubbleDataSet set : data.getDataSets()) {
            int[] bounds = visibleBounds(set);
            for (int i = bounds[0]; i <= bounds[1]; i++) {
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                mRenderPaint.setColor(set.getColor(i));
                // Every bubble gets the set's one radius; MPAndroidChart sizes each bubble from
                // its entry's size against the largest size and the chart's dimensions.
                c.drawCircle(pt[0], pt[1], set.getRadius(), mRenderPaint);
            }
        }
    }
}

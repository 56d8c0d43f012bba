/*
 * Draws bar data sets like the stock bar renderer, except that each bar's top pixel is capped at
 * mMaxTop before drawing. setBottomPx sets that cap to 2 pixels above a given y. Until it is
 * called, the large starting value leaves bars at their normal height.
 */
package com.ixvario.charting;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class TickerBarChartRenderer extends BarChartRenderer {
    /**
     * A pixel y limit for bar tops. Since screen y grows downward, a larger top value lies lower
     * on the chart.
     */
    private float mMaxTop = 2.1474836E9f;

    public TickerBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;
        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();

        // The buffer is refilled with the current animation phases, inversion and bar width before
        // feeding, so its rectangles match this frame.
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(getBarData().getBarWidth());

        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        // Each bar takes four floats: left, top, right and bottom. Bars wholly left of the
        // viewport are skipped, and the loop stops at the first bar whose left edge lies past the
        // right edge, because later bars lie further right.
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            // j / 4 turns the float offset into the entry index, so each bar uses its entry's
            // colour.
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            // keep the bar top from going past the bottom limit
            if (buffer.buffer[j + 1] > mMaxTop) {
                // Example: after setBottomPx(300), mMaxTop is 298, so a bar whose top maps to 300
                // is drawn from 298. If its bottom sits at 300, that leaves a 2px visible sliver.
                buffer.buffer[j + 1] = mMaxTop;
            }
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mRenderPaint);

            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                        buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }

    public void setBottomPx(float posY) {
        // The cap is 2 pixels above posY.
        mMaxTop = posY - 2.0f;
    }
}

// Stand-in for MPAndroidChart's CandleStickChartRenderer: a shadow line from high to low and a body from open to close per candle.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends DataRenderer {
    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;
    }

    /** Candle data is never handed in, so without the chart's data there is none. */
    protected CandleData getCandleData() {
        return mUseChartData ? mChart.getCandleData() : null;
    }

    @Override
    protected ChartData<?> getRenderedData() {
        return getCandleData();
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = getCandleData();
        if (data == null) {
            return;
        }
        for (CandleDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    private static int orDefault(int color, int fallback) {
        // Treats 0 as no colour set, so a transparent colour falls back; MPAndroidChart tests
        // against ColorTemplate.COLOR_NONE instead.
        return color == 0 ? fallback : color;
    }

    protected void drawDataSet(Canvas c, CandleDataSet set) {
        Transformer trans = getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float half = 0.5f - set.getBarSpace();
        int[] bounds = visibleBounds(set);
        float[] shadow = new float[4];
        float[] body = new float[4];
        for (int i = bounds[0]; i <= bounds[1]; i++) {
            CandleEntry e = set.getEntryForIndex(i);
            int color;
            Paint.Style style;
            if (e.getClose() > e.getOpen()) {
                color = orDefault(set.getIncreasingColor(), set.getColor(i));
                style = set.getIncreasingPaintStyle();
            } else if (e.getClose() < e.getOpen()) {
                color = orDefault(set.getDecreasingColor(), set.getColor(i));
                style = set.getDecreasingPaintStyle();
            } else {
                color = orDefault(set.getNeutralColor(), set.getColor(i));
                style = Paint.Style.STROKE;
            }
            shadow[0] = shadow[2] = e.getX();
            shadow[1] = e.getHigh() * phaseY;
            shadow[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getShadowWidth());
            // The set's shadow colour is never read; MPAndroidChart uses it, when set, for shadows
            // not matched to the candle.
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getColor(i));
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            // Bodies are always drawn as candles; MPAndroidChart draws open and close ticks
            // instead when the candle bar is turned off.
            body[0] = e.getX() - half;
            body[1] = e.getOpen() * phaseY;
            body[2] = e.getX() + half;
            body[3] = e.getClose() * phaseY;
            trans.pointValuesToPixel(body);
            mRenderPaint.setColor(color);
            if (body[1] == body[3]) {
                c.drawLine(body[0], body[1], body[2], body[3], mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }
}

package com.ixvario.charting;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ixvario.market.model.PrecisionInfo;

import app.util.DecimalUtils;

/**
 * Right axis of the K-line chart: its labels and grid lines stay in the price pane, above bottom,
 * and the current price line is labelled with its price at the chart's precision.
 */
public class TickerYAxisRenderer extends YAxisRenderer {
    private final CombinedChart mChart;
    private LimitLine mCurrentPriceLine;
    private PrecisionInfo mPrecision = new PrecisionInfo();
    private float mBottom = Float.MAX_VALUE;

    public TickerYAxisRenderer(CombinedChart chart, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mChart = chart;
    }

    public void setCurrentPriceLine(LimitLine line) {
        mCurrentPriceLine = line;
    }

    public void setPrecision(PrecisionInfo precision) {
        mPrecision = precision;
    }

    /** The bottom of the price pane, in pixels from the chart's top. */
    public void setBottom(float bottom) {
        mBottom = bottom;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        int saved = c.save();
        c.clipRect(0f, 0f, mChart.getWidth(), mBottom);
        super.renderAxisLabels(c);
        c.restoreToCount(saved);
    }

    @Override
    public void renderGridLines(Canvas c) {
        int saved = c.save();
        c.clipRect(0f, 0f, mChart.getWidth(), mBottom);
        super.renderGridLines(c);
        c.restoreToCount(saved);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        if (mCurrentPriceLine != null) {
            mCurrentPriceLine.setLabel(DecimalUtils.formatDecimal(mCurrentPriceLine.getLimit(), mPrecision.precision));
        }
        super.renderLimitLines(c);
    }
}

/*
 * After the base renderer draws the lines, drawData scans the first data set for the highest and
 * lowest entries inside the chart's visible x range. It then draws each one's price as text,
 * formatted to 4 digits with the quote currency set through setQuote. The maximum's label sits
 * just above its point and the minimum's just below. The label paint's size and skin colour are
 * set once, in the constructor.
 */
package app.core.common.chart.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.util.NumberFormatter;

import app.util.DisplayUtils;
import skin.support.content.res.SkinCompatResources;

/**
 * Draws a price line and labels its highest and lowest visible points with their price in the
 * quote currency.
 */
public class ChartLineRenderer extends LineChartRenderer {
    private final LineChart mLineChart;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mQuote = "";

    public ChartLineRenderer(LineChart chart) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        mLineChart = chart;
        mLabelPaint.setTextSize(DisplayUtils.spToPx(8f));
        mLabelPaint.setColor(SkinCompatResources.getColor(chart.getContext(), R.color.chart_label));
    }

    public void setQuote(String quote) {
        mQuote = quote;
    }

    @Override
    public void drawData(Canvas c) {
        super.drawData(c);
        LineData data = getLineData();
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        LineDataSet set = data.getDataSetByIndex(0);
        Entry max = null;
        Entry min = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // Points outside the visible x range are skipped, so the labels follow zooming and
            // scrolling.
            if (e.getX() < mLineChart.getLowestVisibleX() || e.getX() > mLineChart.getHighestVisibleX()) continue;
            if (max == null || e.getY() > max.getY()) max = e;
            if (min == null || e.getY() < min.getY()) min = e;
        }
        // Max and min are only ever null together, when no entry is visible, so checking max
        // covers both.
        if (max != null) {
            // The y offset moves the text baseline: minus 4dp lifts the maximum's label above its
            // point, and plus 10dp drops the minimum's label below its point, clear of the text
            // height.
            drawLabel(c, set, max, -DisplayUtils.dpToPx(4f));
            drawLabel(c, set, min, DisplayUtils.dpToPx(10f));
        }
    }

    private void drawLabel(Canvas c, LineDataSet set, Entry e, float dy) {
        float[] pt = {e.getX(), e.getY()};
        // Converts the entry's value coordinates to screen pixels in place, on the axis the set
        // depends on.
        mLineChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
        String text = NumberFormatter.format(e.getY(), 4, mQuote);
        float width = mLabelPaint.measureText(text);
        // The label stays inside the content area, on the side of the point that has room.
        float x = pt[0] + width > mViewPortHandler.contentRight() ? pt[0] - width : pt[0];
        c.drawText(text, x, pt[1] + dy, mLabelPaint);
    }
}

/*
 * Draws a combined price chart and then annotates it. drawData runs the sub-renderers that
 * createRenderers built in the chart's draw order. When the indicator renderer has data, they are
 * clipped above a bottom band and the bar renderer gets the same bottom edge. Next the visible
 * window is annotated: with a candle data set, its highest high and lowest low get a leader line,
 * dot and formatted value; without one, the last line point gets a ringed dot. Then the draw
 * listener is notified and the indicator and marker are drawn on top. XBounds and the four-float
 * buffer are reused across calls.
 */
package com.ixvario.charting;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.OnDrawListener;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ixvario.market.model.PrecisionInfo;

import app.util.DecimalUtils;
import app.util.DisplayUtils;

import skin.support.content.res.SkinCompatResources;
import skin.support.SkinCompatManager;

/**
 * Candle window extremes are found through XBounds, which reads this renderer's animator, so the
 * bounds object belongs to one renderer instance.
 */
public class TickerChartRenderer extends CombinedChartRenderer {

    /**
     * Recomputed by each max/min method before it scans, so its values only hold for the data set
     * passed in the latest set call.
     */
    private XBounds mXBounds = new XBounds();

    private String mQuote;

    // Line start point (x, y) followed by line end point (x, y)
    private float[] mMinMaxLineBuffer = new float[4];

    /**
     * Leader geometry in pixels: the line runs 16dp sideways, its end is offset 3dp vertically
     * from the data point, the end dot has a 1dp radius and the label starts 4dp past the end.
     */
    private float mLineLength = DisplayUtils.dpToPx(16f);
    private float mLineEndMargin = DisplayUtils.dpToPx(3f);
    private float mPointRadius = DisplayUtils.dpToPx(1f);
    private float mTextMargin = DisplayUtils.dpToPx(4f);

    /**
     * Only its precision field is read, as the digit argument to DecimalUtils.formatDecimal for
     * every max and min label.
     */
    private PrecisionInfo mPrecision = new PrecisionInfo();

    /**
     * Paints the leader lines and end dots; the same paint is used for both.
     */
    private Paint mMinMaxLinePaint;

    /**
     * Draws the value labels at 9sp; measureText on it right-aligns labels that sit left of their
     * point.
     */
    private Paint mMinMaxValuePaint;


    /**
     * Its hasData and getHeight decide whether drawData clips the main chart and where the bar
     * bottom goes.
     */
    private CombinedRendererEx mIndicatorRender;

    private IndicatorMarker mIndicatorMarker;

    /**
     * The skin named "night" picks the light text color; any other skin picks the dark one, and
     * line and text share that resource.
     */
    public TickerChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

        mMinMaxLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMinMaxLinePaint.setStyle(Paint.Style.FILL);
        int resId = R.color.chart_price_text_dark;
        if ("night".equals(SkinCompatManager.getInstance().getCurSkinName())) {
            resId = R.color.chart_price_text_light;
        }

        mMinMaxLinePaint.setColor(SkinCompatResources.getColor(chart.getContext(), resId));
        mMinMaxLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1f));
        // An alpha of 122 out of 255 makes the leader lines about half opaque; the value text
        // keeps the color's own alpha.
        mMinMaxLinePaint.setAlpha(122);

        mMinMaxValuePaint = new Paint((Paint.ANTI_ALIAS_FLAG));
        mMinMaxValuePaint.setTextSize(DisplayUtils.spToPx(9f));
        mMinMaxValuePaint.setColor(SkinCompatResources.getColor(chart.getContext(), resId));

        // Built with the same chart, animator and viewport handler, so it draws in the same
        // coordinate space as the main renderers.
        mIndicatorRender = new CombinedRendererEx(chart, animator, viewPortHandler);
    }

    /**
     * Rebuilds the renderer list in the chart's draw order, skipping any type whose data is null.
     * Instances are cached in the parent's fields and reused on later calls. If the chart
     * reference is gone, the list is left empty.
     */
    @Override
    public void createRenderers() {
        // Clearing first keeps repeated calls from adding the same renderer twice.
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }

        for (CombinedChart.DrawOrder order: chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        if (mBarChartRenderer == null) {
                            // The bar slot must hold a TickerBarChartRenderer, because drawData
                            // casts mBarChartRenderer to that type to set its bottom edge.
                            mBarChartRenderer = new TickerBarChartRenderer(chart, mAnimator, mViewPortHandler);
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
                default:
                    break;
            }
        }
    }

    /**
     * Order matters: clipped main data first, then annotations and listener unclipped, then the
     * indicator and marker over everything else.
     */
    @Override
    public void drawData(Canvas c) {
        boolean hasIndicator = mIndicatorRender.hasData();
        int canvasHeight = c.getHeight();

        // A clip with positive width sets the height instead of the full canvas. For example, an
        // 800px canvas clipped to 600px gives 600.
        Rect rect = c.getClipBounds();
        if (rect != null && rect.width() > 0) {
            canvasHeight = rect.height();
        }

        int saved = 0;
        if (hasIndicator) {
            saved = c.save();
            // With canvasHeight 600 and an indicator height of 150, main series are limited to the
            // 0..450 band, leaving the bottom 150px for the indicator.
            c.clipRect(0f, 0f, c.getWidth(), canvasHeight - mIndicatorRender.getHeight());
        }

        TickerBarChartRenderer tickerBarChartRenderer = (TickerBarChartRenderer) mBarChartRenderer;
        if (tickerBarChartRenderer != null) {
            if (hasIndicator) {
                // Bars are told the same 450px bottom so they grow from the band's edge rather
                // than from the canvas bottom.
                tickerBarChartRenderer.setBottomPx(canvasHeight - mIndicatorRender.getHeight());
            } else {
                tickerBarChartRenderer.setBottomPx(canvasHeight);
            }
        }

        super.drawData(c);
        if (hasIndicator) {
            // Restored before annotating, so max/min labels near the band edge are not cut off by
            // the clip.
            c.restoreToCount(saved);
        }

        Chart chart = mChart.get();
        if ( chart == null) {
            return;
        }

        CombinedChart combinedChart = (CombinedChart)chart;
        ChartData candleData = combinedChart.getCandleData();
        combinedChart.getLineData();

        // Only the first candle data set is checked; its presence chooses candle extremes over the
        // line's last-point dot.
        CandleDataSet candleDataSet = (CandleDataSet) candleData.getDataSetByIndex(0);
        if (candleDataSet != null) {
            drawMaxAndMinValue(c, combinedChart);
        } else {
            drawLineLastPriceValue(c, combinedChart);
        }

        OnDrawListener listener = combinedChart.getDrawListener();
        if (listener != null) {
            // The listener is notified after the annotations, with a null entry.
            listener.onDrawFinished(null);
        }

        if (hasIndicator) {
            // Drawn after the clip is restored, so the indicator paints into the band the main
            // data left free.
            mIndicatorRender.drawData(c);
        }

        if (mIndicatorMarker != null) {
            mIndicatorMarker.draw(c);
        }

    }

    /**
     * Places a marker on the last entry of the first line data set. Only the first two buffer
     * slots are filled; pointValuesToPixel maps them from values to pixels through the set's axis
     * transformer.
     */
    public void drawLineLastPriceValue(Canvas c, CombinedChart chart) {
        ChartData lineData = chart.getLineData();
        if (lineData == null) {
            return;
        }

        LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(0);
        if (lineDataSet == null) {
            return;
        }

        Entry entry = lineDataSet.getEntryForIndex(lineDataSet.getEntryCount() - 1);

        float x = entry.getX();
        float y = entry.getY();

        float[] buffer = new float[4];
        buffer[0] = x;
        buffer[1] = y;

        Transformer transformer = chart.getTransformer(lineDataSet.getAxisDependency());
        transformer.pointValuesToPixel(buffer);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(SkinCompatResources.getColor(PortfolioApplication.getInstance(), R.color.chart_limit_line));
        paint.setAlpha(0xFF);

        float radius = DisplayUtils.dpToPx(6f);

        // Under SRC_IN the source color only shows where the canvas already has opaque pixels, and
        // the mode stays on for the inner white dot below.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawCircle(buffer[0], buffer[1], radius, paint);

        paint.setColor(Color.WHITE);
        // The 2dp white dot over the 6dp colored one leaves a 4dp-wide colored ring.
        radius = DisplayUtils.dpToPx(2f);
        c.drawCircle(buffer[0], buffer[1], radius, paint);
    }

    /**
     * Marks the highest and lowest Y among the visible line entries, using the same leader layout
     * as drawMaxAndMinValue.
     */
    public void drawLineMaxAndMinValue(Canvas c, CombinedChart chart) {
        ChartData lineData = chart.getLineData();
        if (lineData == null) {
            return;
        }

        LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(0);
        if (lineDataSet == null) {
            return;
        }

        mXBounds.set(chart, lineDataSet);

        int left = mXBounds.min;
        // The scan runs from min to min + range and stops early at the last entry. It ignores
        // XBounds.max, so a partial phaseX shortens the window.
        int right = left + mXBounds.range;

        Entry maxEntry = null;
        Entry minEntry = null;

        for (int i = left; i < lineDataSet.getEntryCount() && i <= right; i++) {
            Entry e = lineDataSet.getEntryForIndex(i);
            // A strict less-than keeps the first of equal maxima, while the greater-or-equal test
            // below keeps the last of equal minima. For Ys 5, 3, 5, 3 the max is index 0 and the
            // min is index 3.
            if (maxEntry == null || maxEntry.getY() < e.getY()) {
                maxEntry = e;
            }

            if (minEntry == null || minEntry.getY() >= e.getY()) {
                minEntry = e;
            }
        }

        // Both entries are assigned on the first pass, so a non-null max means min is also
        // non-null.
        if (maxEntry == null) {
            return;
        }

        Transformer transformer = chart.getTransformer(lineDataSet.getAxisDependency());

        mMinMaxLineBuffer[0] = maxEntry.getX();
        mMinMaxLineBuffer[1] = maxEntry.getY();
        transformer.pointValuesToPixel(mMinMaxLineBuffer);

        float textStartX;
        String text = DecimalUtils.formatDecimal(maxEntry.getY(), mPrecision.precision);

        // Points left of the chart's middle get a line going right with text after it; others get
        // a line going left with text ending 4dp before it. For width 1080 and x 300, the line
        // runs right from 300px.
        if (mMinMaxLineBuffer[0] < chart.getWidth() / 2) {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] + mLineLength;
            textStartX = mMinMaxLineBuffer[2] + mTextMargin;
        } else {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] - mLineLength;
            textStartX = mMinMaxLineBuffer[2] - mTextMargin - mMinMaxValuePaint.measureText(text);
        }
        // Screen Y grows downward, so the max leader ends 3dp above its point and the min leader,
        // below, ends 3dp under it.
        mMinMaxLineBuffer[3] = mMinMaxLineBuffer[1] - mLineEndMargin;

        c.drawLines(mMinMaxLineBuffer, mMinMaxLinePaint);

        c.drawCircle(mMinMaxLineBuffer[2], mMinMaxLineBuffer[3], mPointRadius, mMinMaxLinePaint);

        // The baseline sits 12 raw pixels below the line end; this offset is not scaled by
        // density.
        c.drawText(text, textStartX, mMinMaxLineBuffer[3] + 12f, mMinMaxValuePaint);

        // The buffer is overwritten in place. The max marker is already drawn, so its coordinates
        // are no longer needed.
        mMinMaxLineBuffer[0] = minEntry.getX();
        mMinMaxLineBuffer[1] = minEntry.getY();
        transformer.pointValuesToPixel(mMinMaxLineBuffer);

        text = DecimalUtils.formatDecimal(minEntry.getY(), mPrecision.precision);
        if (mMinMaxLineBuffer[0] < chart.getWidth() / 2) {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] + mLineLength;
            textStartX = mMinMaxLineBuffer[2] + mTextMargin;
        } else {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] - mLineLength;
            textStartX = mMinMaxLineBuffer[2] - mTextMargin - mMinMaxValuePaint.measureText(text);
        }
        mMinMaxLineBuffer[3] = mMinMaxLineBuffer[1] + mLineEndMargin;

        c.drawLines(mMinMaxLineBuffer, mMinMaxLinePaint);

        c.drawCircle(mMinMaxLineBuffer[2], mMinMaxLineBuffer[3], mPointRadius, mMinMaxLinePaint);

        c.drawText(text, textStartX, mMinMaxLineBuffer[3] + 12f, mMinMaxValuePaint);
    }

    /**
     * Candle version of the extremes marker: it scans getHigh for the max and getLow for the min,
     * with the same tie rules as the line version.
     */
    public void drawMaxAndMinValue(Canvas c, CombinedChart chart) {
        ChartData candleData = chart.getCandleData();
        if (candleData == null) {
            return;
        }

        CandleDataSet candleDataSet = (CandleDataSet) candleData.getDataSetByIndex(0);
        if (candleDataSet == null) {
            return;
        }

        // Y positions are scaled by the animation phase so markers follow the animated candles.
        float phaseY = mAnimator.getPhaseY();

        mXBounds.set(chart, candleDataSet);

        int left = mXBounds.min;
        int right = left + mXBounds.range;

        CandleEntry maxEntry = null;
        CandleEntry minEntry = null;

        for (int i = left; i < candleDataSet.getEntryCount() && i <= right; i++) {
            CandleEntry e = candleDataSet.getEntryForIndex(i);
            if (maxEntry == null || maxEntry.getHigh() < e.getHigh()) {
                maxEntry = e;
            }

            if (minEntry == null || minEntry.getLow() >= e.getLow()) {
                minEntry = e;
            }
        }

        if (maxEntry == null) {
            return;
        }

        Transformer transformer = chart.getTransformer(candleDataSet.getAxisDependency());

        mMinMaxLineBuffer[0] = maxEntry.getX();
        // Only the position uses phaseY; the label formats the raw high. With phaseY 0.5 and a
        // high of 200, the point is placed at 100 but reads 200.
        mMinMaxLineBuffer[1] = maxEntry.getHigh() * phaseY;
        transformer.pointValuesToPixel(mMinMaxLineBuffer);

        float textStartX;
        String text = DecimalUtils.formatDecimal(maxEntry.getHigh(), mPrecision.precision);

        if (mMinMaxLineBuffer[0] < chart.getWidth() / 2) {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] + mLineLength;
            textStartX = mMinMaxLineBuffer[2] + mTextMargin;
        } else {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] - mLineLength;
            textStartX = mMinMaxLineBuffer[2] - mTextMargin - mMinMaxValuePaint.measureText(text);
        }
        mMinMaxLineBuffer[3] = mMinMaxLineBuffer[1] - mLineEndMargin;

        c.drawLines(mMinMaxLineBuffer, mMinMaxLinePaint);

        c.drawCircle(mMinMaxLineBuffer[2], mMinMaxLineBuffer[3], mPointRadius, mMinMaxLinePaint);

        c.drawText(text, textStartX, mMinMaxLineBuffer[3] + 12f, mMinMaxValuePaint);

        mMinMaxLineBuffer[0] = minEntry.getX();
        mMinMaxLineBuffer[1] = minEntry.getLow() * phaseY;
        transformer.pointValuesToPixel(mMinMaxLineBuffer);

        text = DecimalUtils.formatDecimal(minEntry.getLow(), mPrecision.precision);
        if (mMinMaxLineBuffer[0] < chart.getWidth() / 2) {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] + mLineLength;
            textStartX = mMinMaxLineBuffer[2] + mTextMargin;
        } else {
            mMinMaxLineBuffer[2] = mMinMaxLineBuffer[0] - mLineLength;
            textStartX = mMinMaxLineBuffer[2] - mTextMargin - mMinMaxValuePaint.measureText(text);
        }
        mMinMaxLineBuffer[3] = mMinMaxLineBuffer[1] + mLineEndMargin;

        c.drawLines(mMinMaxLineBuffer, mMinMaxLinePaint);

        c.drawCircle(mMinMaxLineBuffer[2], mMinMaxLineBuffer[3], mPointRadius, mMinMaxLinePaint);

        c.drawText(text, textStartX, mMinMaxLineBuffer[3] + 12f, mMinMaxValuePaint);
    }

    /**
     * Exposes the indicator renderer whose data and height shape the clipping in drawData.
     */
    public CombinedRendererEx getIndicatorRender() {
        return mIndicatorRender;
    }

    /**
     * The marker is drawn last in drawData; null skips it.
     */
    public void setIndicatorMarker(IndicatorMarker indicatorMarker) {
        mIndicatorMarker = indicatorMarker;
    }

    public void setQuote(String quote) {
        mQuote = quote;
    }

    /**
     * setColor replaces the whole ARGB value, so the constructor's 122 alpha is lost unless the
     * given color carries its own.
     */
    public void setMinMaxLineColor(int color) {
        mMinMaxLinePaint.setColor(color);
    }

    public void setMinMaxValueColor(int color) {
        mMinMaxValuePaint.setColor(color);
    }

    /**
     * Stored as given; a null here fails with a NullPointerException at the next annotation, when
     * precision is read.
     */
    public void setPrecision(PrecisionInfo precision) {
        mPrecision = precision;
    }

    /**
     * Holds the entry index window for the visible X range; the max/min scans read min and range.
     */
    public class XBounds {
        /** minimum visible entry index */
        public int min;

        /** maximum visible entry index */
        public int max;

        /** range of visible entry indices */
        public int range;

        /**
         * Calculates the minimum and maximum visible entry indices as well as
         * the range between them, scaled by the animation phase.
         */
        public void set(BarLineScatterCandleBubbleDataProvider chart,
                        IBarLineScatterCandleBubbleDataSet dataset) {

            // The phase is clamped to 0..1 before it scales the range.
            float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
            // Moving half a unit inside each visible edge, then rounding down at the left and up
            // at the right, picks the entries nearest the edges.
            float from = chart.getLowestVisibleX() + 0.5f;
            float to = chart.getHighestVisibleX() - 0.5f;

            Entry entryFrom = dataset.getEntryForXValue(from, Float.NaN, DataSet.Rounding.DOWN);
            Entry entryTo = dataset.getEntryForXValue(to, Float.NaN, DataSet.Rounding.UP);

            // A missing entry becomes index 0, so an empty lookup gives a window starting at the
            // first entry.
            min = entryFrom == null ? 0 : dataset.getEntryIndex(entryFrom);
            max = entryTo == null ? 0 : dataset.getEntryIndex(entryTo);
            // For min 10, max 50 and phaseX 0.5, range is 20 and the scan covers indices 10 to 30.
            range = (int) ((max - min) * phaseX);
        }
    }

}

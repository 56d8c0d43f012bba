/*
 * Lays out and fills a combined chart that shows price history either as candles or as a single
 * close-price line, plus indicator panels. A caller first sets a ChartSize and the colour props,
 * then calls updateChart with each new data batch. updateChart builds fresh chart data from the
 * prices, lets IndicatorWrapper add main and sub-panel indicators, and hands sub-panel-2 data to a
 * separate renderer. It then repositions axes, markers and labels for whichever panels have data,
 * and keeps or restores the viewport. The StateViewWrapper state decides whether a batch counts as
 * a first load or as an incremental one.
 */
package com.ixvario.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.PopupMenu;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.chart.ChartState;
import com.ixvario.charting.CombinedRendererEx;
import com.ixvario.charting.IndicatorMarker;
import com.ixvario.charting.KlineMarkerView;
import com.ixvario.charting.TickerYAxisRenderer;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.TradingViewChartProps;
import com.ixvario.market.model.TradingViewData;

import app.ui.binding.AbstractChartBinding;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import lib.core.main.market.kline.MarketActions;

import skin.support.content.res.SkinCompatResources;

/**
 * 渲染k线图
 */
public class KlineUpdater {
    /**
     * Floor for the maximum visible x range: fewer entries than this still get a window of this
     * many slots.
     */
    public static final int MIN_VISIBLE_X_RANGE = 10;
    /**
     * Default visible range on first load, taken from the screen width in dp divided by 4.5 and
     * truncated; for example, 360 dp gives 80 entries.
     */
    public static final int BEST_VISIBLE_X_RANGE = (int) (DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) / 4.5);
    private int chartStyle;
    private CombinedChart mChart;
    private CombinedRendererEx mIndicatorRenderer;
    private IndicatorWrapper mIndicatorWrapper;
    private ChartSize mChartSize;
    private AbstractChartBinding mDataBinding;
    private IndicatorMarker mIndicatorMarker;
    private KlineMarkerView mMarkerView;
    private LimitLine mCurrentPriceLine;


    private int colorIncreasing = 0;
    private int colorDecreasing = 0;
    private int colorHighlight = 0;
    private int colorMA5 = 0;
    private int colorKLine = 0;

    private String TAG = "KlineUpdater";

    /**
     * Stores the collaborators shared with the rest of the screen and reads the highlight and line
     * colours once from the current skin. Increase and decrease colours stay 0 until setChartProps
     * runs.
     */
    public KlineUpdater(CombinedChart mChart, CombinedRendererEx mIndicatorRenderer, IndicatorWrapper mIndicatorWrapper, IndicatorMarker mIndicatorMarker, KlineMarkerView mMarkerView, StateViewWrapper mStateViewWrapper, LimitLine mCurrentPriceLine, AbstractChartBinding mDataBinding) {
        this.mChart = mChart;
        this.mIndicatorRenderer = mIndicatorRenderer;
        this.mIndicatorWrapper = mIndicatorWrapper;
        this.mIndicatorMarker = mIndicatorMarker;
        this.mMarkerView = mMarkerView;
        this.mStateViewWrapper = mStateViewWrapper;
        this.mCurrentPriceLine = mCurrentPriceLine;
        this.mDataBinding = mDataBinding;
        this.colorHighlight = SkinCompatResources.getColor(mChart.getContext(), R.color.chart_highlight);
        this.colorMA5 = SkinCompatResources.getColor(mChart.getContext(), R.color.color_ma5);
        this.colorKLine = SkinCompatResources.getColor(mChart.getContext(), R.color.k_line_color);
    }

    private StateViewWrapper mStateViewWrapper;

    /**
     * Pixel heights of the vertical bands: the kline area with top and bottom gaps, the x-label
     * strip, a volume band with its text row, and a money band with its own gaps.
     */
    public static class ChartSize {
        public float klineTopSpace;
        public float klineHeight;
        public float klineBottomSpace;
        public float xLabelHeight;
        public float chartHeight;
        public float volTextHeight;
        public float volHeight;
        public float volBottomHeight;
        public float moneyTopSpace;
        public float moneyHeight;
        public float moneyBottomSpace;

        /**
         * Fixed gaps come from dp values truncated to whole pixels. Whatever height remains goes
         * 18/95 to volume, the same to money, and the rest to the kline. Example at 3 px per dp
         * with chartHeight 1000: the gaps sum to 303, leaving 697; volHeight is (int)(697*18/95) =
         * 132, moneyHeight is 132, and klineHeight is 433.
         */
        public ChartSize(int chartHeight) {
            this.chartHeight = chartHeight;

            this.klineTopSpace = (int) DisplayUtils.dpToPx(26f);
            this.klineBottomSpace = (int) DisplayUtils.dpToPx(12f);
            this.xLabelHeight = (int) DisplayUtils.dpToPx(20f);

            this.volTextHeight = (int) DisplayUtils.dpToPx(15f);
            this.volBottomHeight = 0;
            this.moneyTopSpace = (int) DisplayUtils.dpToPx(16f);
            this.moneyBottomSpace = (int) DisplayUtils.dpToPx(12f);


            // Can go negative if chartHeight is smaller than the fixed gaps, which would give
            // negative band heights.
            final float totalVolMoneyHeight = this.chartHeight - this.klineTopSpace - this.klineBottomSpace - this.xLabelHeight - this.volTextHeight - this.moneyTopSpace - this.moneyBottomSpace;
            this.volHeight = (int) (totalVolMoneyHeight * 18f / 95f);
            this.moneyHeight = this.volHeight;

            this.klineHeight = totalVolMoneyHeight - this.volHeight - this.moneyHeight;
        }

    }

    /**
     * Must be called before updateChart, which returns false while this is null.
     */
    public void setChartSize(ChartSize chartSize) {
        this.mChartSize = chartSize;
    }

    public void setChartProps(TradingViewChartProps props) {
        this.colorIncreasing = props.colorIncrease;
        this.colorDecreasing = props.colorDecrease;
    }


    /**
     * Builds one candle per price, with x starting at 1 so the index lines up with line mode and
     * indicator entries. The current-price limit line is switched on and pinned to the last close.
     * Relies on newCombinedData having already placed a CandleData in the data.
     */
    private void addCandleData(CombinedData data, List<HistoryPrice> historyPrices) {
        List<CandleEntry> valuesCandle = new ArrayList<>();
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice history = historyPrices.get(i);
            valuesCandle.add(new CandleEntry(i + 1, (float) history.high, (float) history.low,
                    (float) history.open, (float) history.close, history));
        }
        // The line's enabled state only ever gets turned on here; with an empty list it is enabled
        // but keeps its previous limit.
        if(!mCurrentPriceLine.isEnabled()){
            mCurrentPriceLine.setEnabled(true);
        }
        if (valuesCandle.size() > 0) {
            float y = valuesCandle.get(valuesCandle.size() - 1).getClose();
            mCurrentPriceLine.setLimit(y);
        }
        CandleDataSet candleDataSet = new CandleDataSet(valuesCandle, "");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        candleDataSet.setShadowWidth(0.7f);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setDecreasingColor(colorDecreasing);
        candleDataSet.setIncreasingColor(colorIncreasing);
        // Candles whose open equals close are drawn in the rising colour.
        candleDataSet.setNeutralColor(colorIncreasing);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setShadowColorSameAsCandle(true);
        candleDataSet.setHighlightLineWidth(0.5f);
        candleDataSet.setFormLineWidth(20f);
        candleDataSet.setDrawValues(false);
        candleDataSet.setForm(Legend.LegendForm.EMPTY);
        candleDataSet.setHighLightColor(colorHighlight);
        candleDataSet.setBarSpace(0.05f);
        candleDataSet.setMaxMinOffset(-2, 2, 0, 0);
        CandleData candleData = data.getCandleData();
        candleData.addDataSet(candleDataSet);
        data.setData(candleData);
    }

    /**
     * Close-only line with the same x numbering as the candles (first point at x = 1), drawn as a
     * horizontal Bezier without circles. The current-price line is moved to the last close but not
     * enabled here.
     */
    private void addLineData(CombinedData data, List<HistoryPrice> historyPrices) {
        LineData lineData = data.getLineData();

        List<Entry> dataList = new ArrayList<>();
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice history = historyPrices.get(i);
            dataList.add(new Entry(i + 1, (float) history.close, history));
        }
        if (dataList.size() > 0) {
            mCurrentPriceLine.setLimit(dataList.get(dataList.size() - 1).getY());
        }

        LineDataSet dataSet = new LineDataSet(dataList, "");
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setColor(colorKLine);
        dataSet.setHighlightLineWidth(0.5f);
        dataSet.setDrawValues(false);

        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(3f);
        dataSet.setForm(Legend.LegendForm.EMPTY);

        dataSet.setHighLightColor(colorHighlight);
        dataSet.setMaxMinOffset(-2, 2, 0, 0);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        lineData.addDataSet(dataSet);

        data.setData(lineData);
    }

    /**
     * Creates empty candle, bar, line and scatter containers up front, so the add methods and
     * IndicatorWrapper can fetch and append to them instead of getting null.
     */
    private CombinedData newCombinedData() {
        CombinedData combinedData = new CombinedData();
        combinedData.setData(new CandleData());

        BarData barData = new BarData();
        barData.setBarWidth(0.9f);
        combinedData.setData(barData);

        combinedData.setData(new LineData());
        combinedData.setData(new ScatterData());

        return combinedData;
    }

    /**
     * Keeps the maximum visible range at no less than MIN_VISIBLE_X_RANGE; for example, 3 entries
     * give 10 and 40 give 40.
     */
    private void setChartVisibleXRangeMaximum(int size){
        int minItem = MIN_VISIBLE_X_RANGE;
        mChart.setVisibleXRangeMaximum(size > minItem ? size : minItem);
    }
    private float lastBottomMargin = 0f;

    private void setIvWatermarkBottomMargin(float bottomMargin) {
        if (bottomMargin == lastBottomMargin) return;
        lastBottomMargin = bottomMargin;
    }

    /**
     * Fits the kline area and the optional sub panels into the chart height. Right-axis spaceTop
     * and spaceBottom are percentages of the axis range, so pixel gaps are divided by the kline
     * height. A missing panel's height is added to that divisor, which lets the kline stretch over
     * it. X labels are shifted above the panels that are present.
     */
    private void setChartPosition(boolean hasSubChart1, boolean hasSubChart2) {
        CombinedChart chart = mChart;
        final ComponentBase xAxis = chart.getXAxis();
        final YAxis axisRight = chart.getAxisRight();
        final YAxis axisLeft = chart.getAxisLeft();
        final TickerYAxisRenderer rendererRightYAxis = (TickerYAxisRenderer) chart.getRendererRightYAxis();
        mIndicatorMarker.setHasSub(hasSubChart1, hasSubChart2);
        final float totalH = mChartSize.klineTopSpace + mChartSize.klineHeight + mChartSize.klineBottomSpace;
        final float totalVolMoneyH = mChartSize.volHeight + mChartSize.volTextHeight;
        final float totalMoneyH = mChartSize.moneyBottomSpace + mChartSize.moneyHeight + mChartSize.moneyTopSpace;
        // Both panels present. Example with the ChartSize numbers above: totalH = 547,
        // totalVolMoneyH = 177 and totalMoneyH = 216, so the labels move up by 393 px. spaceTop is
        // 78*100/433, about 18%. Sub rect 1 spans y from 607 to 784.
        if (hasSubChart1 && hasSubChart2) {
            final float startPaddingOffset = totalMoneyH + totalVolMoneyH;
            xAxis.setYOffsetPx(DisplayUtils.dpToPx(7) + startPaddingOffset);
            chart.getRendererXAxis().setYOffsetPx(-startPaddingOffset);
            axisRight.setLabelCount(5, true);
            axisRight.setSpaceTop(mChartSize.klineTopSpace * 100f / mChartSize.klineHeight);
            axisRight.setSpaceBottom((mChartSize.klineBottomSpace + startPaddingOffset + mChartSize.xLabelHeight) * 100f / mChartSize.klineHeight);
            axisRight.setEntryPaddingStartPercent((startPaddingOffset + mChartSize.xLabelHeight) / mChartSize.chartHeight);
            // The left-axis top space pushes its data down past the kline and label strip into the
            // volume band. The bottom space reserves the money band below it.
            axisLeft.setSpaceTop((mChartSize.volTextHeight + mChartSize.xLabelHeight + totalH) * 100f / (mChartSize.volHeight));
            axisLeft.setSpaceBottom(totalMoneyH * 100f / mChartSize.volHeight);
            float volStart = mChartSize.xLabelHeight + totalH;
            mIndicatorMarker.setSubRect1(0, volStart, DisplayUtils.getScreenWidth(), totalVolMoneyH + volStart);
            mMarkerView.setXLabelY(totalH);
            rendererRightYAxis.setBottom(totalH);
            setIvWatermarkBottomMargin(totalVolMoneyH + totalMoneyH);
        } else if (hasSubChart1) {
            final float startPaddingOffset = totalVolMoneyH;
            xAxis.setYOffsetPx(DisplayUtils.dpToPx(7) + startPaddingOffset);
            chart.getRendererXAxis().setYOffsetPx(-startPaddingOffset);
            axisRight.setLabelCount(5, true);
            axisRight.setSpaceTop(mChartSize.klineTopSpace * 100f / (mChartSize.klineHeight + totalMoneyH));
            axisRight.setSpaceBottom((mChartSize.klineBottomSpace + startPaddingOffset + mChartSize.xLabelHeight) * 100f / (mChartSize.klineHeight + totalMoneyH));
            axisRight.setEntryPaddingStartPercent((startPaddingOffset + mChartSize.xLabelHeight) / mChartSize.chartHeight);
            axisLeft.setSpaceTop((mChartSize.volTextHeight + mChartSize.xLabelHeight + totalH + totalMoneyH) * 100f / (mChartSize.volHeight));
            axisLeft.setSpaceBottom(0);
            float volStart = mChartSize.xLabelHeight + totalH + totalMoneyH;
            mIndicatorMarker.setSubRect1(0, volStart, DisplayUtils.getScreenWidth(), mChartSize.chartHeight);
            mMarkerView.setXLabelY(totalH + totalMoneyH);
            rendererRightYAxis.setBottom(totalH + totalMoneyH);
            setIvWatermarkBottomMargin(totalVolMoneyH);
        } else if (hasSubChart2) {
            final float startPaddingOffset = totalMoneyH;
            xAxis.setYOffsetPx(DisplayUtils.dpToPx(7) + startPaddingOffset);
            chart.getRendererXAxis().setYOffsetPx(-startPaddingOffset);
            axisRight.setLabelCount(5, true);
            axisRight.setSpaceTop(mChartSize.klineTopSpace * 100f / (mChartSize.klineHeight + totalVolMoneyH));
            axisRight.setSpaceBottom((mChartSize.klineBottomSpace + startPaddingOffset + mChartSize.xLabelHeight) * 100f / (mChartSize.klineHeight + totalVolMoneyH));
            axisRight.setEntryPaddingStartPercent((startPaddingOffset + mChartSize.xLabelHeight) / mChartSize.chartHeight);
            mMarkerView.setXLabelY(totalH + totalVolMoneyH);
            rendererRightYAxis.setBottom(totalH + totalVolMoneyH);
            setIvWatermarkBottomMargin(totalMoneyH);
        } else {
            xAxis.setYOffsetPx(DisplayUtils.dpToPx(2.5f));
            chart.getRendererXAxis().setYOffsetPx(0);
            axisRight.setLabelCount(6, true);
            axisRight.setSpaceTop(mChartSize.klineTopSpace * 100f / (mChartSize.klineHeight + totalVolMoneyH + totalMoneyH));
            axisRight.setSpaceBottom((mChartSize.klineBottomSpace + mChartSize.xLabelHeight) * 100f / (mChartSize.klineHeight + totalVolMoneyH + totalMoneyH));
            axisRight.setEntryPaddingStartPercent(mChartSize.xLabelHeight / mChartSize.chartHeight);
            mMarkerView.setXLabelY(totalH + totalVolMoneyH + totalMoneyH);
            rendererRightYAxis.setBottom(totalH + totalVolMoneyH + totalMoneyH);
            setIvWatermarkBottomMargin(0);
        }
    }

    /**
     * Returns false without drawing if no ChartSize or no data. Any state other than SUCCESS means
     * the batch is treated as a fresh load: the chart is cleared and the view jumps to the newest
     * entries. Otherwise the previous zoom range is kept, and the view is shifted so that
     * prepended history or newly appended entries scroll in the expected way.
     */
    public boolean updateChart(TradingViewData chartData, TradingViewData lastKLineData) {
        if (mChartSize == null || chartData == null) {
            return false;
        }


        final CombinedChart chart = mChart;
        final float lastRange = chart.getVisibleXRange();
        final float lastLowestVisible = chart.getLowestVisibleX();
        final boolean isFirstUpdate = mStateViewWrapper.getState() != ChartState.SUCCESS;
        boolean isAppendHead = false;
        boolean isAppendTail = false;
        if (!isFirstUpdate && lastKLineData != null && !lastKLineData.history_price.isEmpty()) {
            // A later first date in the previous batch means older history was prepended.
            isAppendHead = lastKLineData.history_price.get(0).date > chartData.history_price.get(0).date;
            // Tail following only applies when the viewport is already within one x unit of the
            // right edge.
            if (chart.getXChartMax() - chart.getHighestVisibleX() < 1) {
                isAppendTail = lastKLineData.history_price.get(lastKLineData.history_price.size() - 1).date <
                        chartData.history_price.get(chartData.history_price.size() - 1).date;
            }
        }
        // Stops fling momentum before the viewport is moved programmatically, so the move is not
        // overridden by an ongoing scroll.
        if (isFirstUpdate || isAppendHead) {
            ((BarLineChartTouchListener) chart.getChartTouchListener()).stopDeceleration();
        }
        if (isFirstUpdate) {
            chart.clear();
        }
        CombinedData data = newCombinedData();
        CombinedData indicatorData = newCombinedData();

        // Line mode is used for the "time" interval or chart style 2. In that mode dragging and
        // horizontal zoom are turned off.
        if(chartData.param.interval.equals("time") || chartStyle == 2){
            addLineData(data, chartData.history_price);
            chart.setDragEnabled(false);
            chart.setScaleXEnabled(false);
        }else{
            addCandleData(data, chartData.history_price);
            chart.setDragEnabled(true);
            chart.setScaleXEnabled(true);
        }

        mIndicatorWrapper.addMainIndicator(data, chartData.history_price);
        boolean hasCharts = mIndicatorWrapper.addIndicator(data, chartData.history_price);
        boolean hasCharts2 = mIndicatorWrapper.addIndicator2(indicatorData, chartData.history_price);
        chart.setData(data);
        mIndicatorRenderer.setData(indicatorData);
        mIndicatorRenderer.setHasData(hasCharts2);
        setChartPosition(hasCharts, hasCharts2);
        // First load: reset the zoom, show BEST_VISIBLE_X_RANGE entries aligned to the right end,
        // and fade the chart in over 200 ms.
        if (isFirstUpdate) {
            chart.fitScreen();
            float range = BEST_VISIBLE_X_RANGE;
            chart.setVisibleXRangeMaximum(range);
            float moveTo = chart.getXChartMax() - range;
            chart.moveViewToX(moveTo < 0 ? 0 : moveTo);
            chart.clearAnimation();
            chart.setAlpha(0F);
            chart.animate().alpha(1F).setDuration(200).start();
        } else {
            chart.setVisibleXRangeMaximum(lastRange);
            // Prepending shifts every x by the number of added entries. Moving by that difference
            // keeps the same candles in view; for example, lowest 50, from 100 to 150 entries,
            // moves to x = 100.
            if (isAppendHead) {
                chart.moveViewToX(lastLowestVisible + (chartData.history_price.size() - lastKLineData.history_price.size()));
            } else if (isAppendTail) {
                chart.moveViewToX(chart.getXChartMax() - lastRange);
            }
        }
        // This runs last, so the maximum range left on the chart is the entry count plus 4, with a
        // floor of 10. For example, 30 entries give 34.
        int maxSize = (chartData.history_price.size() + 4);
        setChartVisibleXRangeMaximum(maxSize);
        chart.invalidate();
        return true;
    }

    public void setChartStyle(int index){
        this.chartStyle = index;
    }

    public void showHourPopMenu(Context context,View v,int id){

    }

    public void showMinPopMenu(Context context,View v,int id){

    }

    /** The minute intervals (codes 4, 5, 6, 8) under the anchor; a pick selects it through MarketActions. */
    public void showMinuteOptions(Activity activity, View anchor, int current) {
        showOptions(activity, anchor, current, new int[]{4, 5, 6, 8},
                new int[]{R.string.kline_type_1min, R.string.kline_type_5min, R.string.kline_type_15min, R.string.kline_type_30min});
    }

    /** The hour intervals (codes 1, 9, 10, 11) under the anchor. */
    public void showHourOptions(Activity activity, View anchor, int current) {
        showOptions(activity, anchor, current, new int[]{1, 9, 10, 11},
                new int[]{R.string.kline_type_1h, R.string.kline_type_4h, R.string.kline_type_8h, R.string.kline_type_12h});
    }

    /**
     * Each menu item's id is its interval code and its order is its array index. Only the item
     * equal to current is shown checked. A tap forwards the item id to MarketActions and consumes
     * the click.
     */
    private void showOptions(Activity activity, View anchor, int current, int[] codes, int[] labels) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < codes.length; i++) {
            menu.getMenu().add(0, codes[i], i, labels[i]).setCheckable(true).setChecked(codes[i] == current);
        }
        menu.setOnMenuItemClickListener(item -> {
            MarketActions.getInstance().selectIntervalType(item.getItemId());
            return true;
        });
        menu.show();
    }
}

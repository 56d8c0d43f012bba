/*
 * Provides a React Native view manager that renders a price history as a filled line chart on the
 * right Y axis, with dashed lines for the current price and optional high and low limits.
 * JavaScript sets four props. "data" builds the series and records its lowest and highest close.
 * "currentPrice" and "limitLine" move the dashed lines. "pair" sets the quote string used to
 * format numbers and hands it to the marker and renderer. Data bounds and enabled limit lines are
 * combined in updateAxisRange, which sets padded axis limits whenever data or limits change. Limit
 * and current price labels are formatted when set, while axis labels are formatted at draw time.
 */
package com.ixvimex.portfolio.react;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.model.HistoryPrice;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.ixvario.charting.BaseOnChartGestureListener;

import app.core.common.chart.view.ChartMarkerView;
import app.core.common.chart.view.ChartLineRenderer;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.util.DisplayUtils;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class RNTradeTickerChart extends SimpleViewManager<RNTradeTickerChart.TickerChartView> {
    @Override
    public String getName() {
        return "TradeTickerChart";
    }

    @ReactProp(name = "data")
    public void setData(TickerChartView chart, ReadableArray data) {
        // A null or empty array returns early, so the previous series and bounds stay on screen.
        if (data == null || data.size() == 0) return;

        double maxValue = 0;
        double minValue = 0;
        List<Entry> entries = new ArrayList<>();

        // Zero in maxValue is used to detect the first point. Closes 5, 3, 8 give max=min=5, then
        // min=3, then max=8. A leading zero close leaves both at 0, so the next point resets them:
        // closes 0, 4, 2 end with max=4 and min=2.
        for (int i = 0; i < data.size(); i++) {
            ReadableMap item = data.getMap(i);
            HistoryPrice historyPrice = new HistoryPrice();
            // The date is read as an int and only travels with the entry as attached data.
            historyPrice.date = item.getInt("date");
            historyPrice.close = item.getDouble("close");

            // the first point initializes both bounds
            if (maxValue == 0) {
                maxValue = minValue = historyPrice.close;
            } else if (historyPrice.close > maxValue) {
                maxValue = historyPrice.close;
            } else if (historyPrice.close < minValue) {
                minValue = historyPrice.close;
            }

            // The x value is the array index, not the date. The HistoryPrice object rides along as
            // the entry's data.
            entries.add(new Entry(i, (float) historyPrice.close, historyPrice));
        }
        LineDataSet set = new LineDataSet(entries, "");
        // Plotted against the right axis because the left axis is disabled in the view's
        // constructor.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColor(SkinCompatResources.getColor(chart.getContext(), R.color.colorAccent));
        set.setLineWidth(1.0f);
        set.setHighlightLineWidth(0.5f);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setForm(Legend.LegendForm.EMPTY);
        set.setHighLightColor(SkinCompatResources.getColor(chart.getContext(), R.color.chart_highlight));
        set.setDrawFilled(true);
        set.setFillDrawable(SkinCompatResources.getDrawable(chart.getContext(), R.drawable.chart_fill_trade_ticker));

        LineData dataSets = new LineData();
        dataSets.addDataSet(set);
        // setChartData stores the bounds and recomputes the axis range before the chart is
        // notified. fitScreen then resets any zoom or pan so the new series is shown whole.
        chart.setChartData(dataSets, maxValue, minValue);
        chart.notifyDataSetChanged();
        chart.fitScreen();
    }

    @ReactProp(name = "currentPrice")
    public void setCurrentPrice(final TickerChartView chart, final ReadableMap price) {
        if (price == null) return;
        // The color arrives as a string and is parsed with Color.parseColor. The label uses the
        // pair set at the time of this call.
        chart.setCurrentPrice(price.getDouble("price"), Color.parseColor(price.getString("color")));
    }

    @ReactProp(name = "limitLine")
    public void setLimitLine(final TickerChartView chart, final ReadableMap price) {
        if (price == null) return;
        // A high or low of zero or less hides that line.
        chart.setLimitLines(price.getDouble("high"), price.getDouble("low"));
    }

    @ReactProp(name = "pair")
    public void setPair(final TickerChartView chart, final ReadableMap price) {
        if (price == null) return;
        // Only the quote field is read; it drives number formatting in labels, the marker and the
        // renderer.
        chart.setPair(price.getString("quote"));
    }

    @Override
    public TickerChartView createViewInstance(ThemedReactContext reactContext) {
        return new TickerChartView(reactContext);
    }

    public static class TickerChartView extends LineChart {
        /**
         * The current price line is enabled from construction and sits at the LimitLine's default
         * limit until setCurrentPrice runs.
         */
        public LimitLine currentPriceLine = new LimitLine();
        public LimitLine highLimitLine = new LimitLine();
        public LimitLine lowLimitLine = new LimitLine();
        /**
         * Bounds of the latest data series, combined with the limit lines in updateAxisRange.
         */
        public double maxValue;
        public double minValue;
        /**
         * Starts empty and holds the quote string passed to NumberFormatter until the pair prop
         * arrives.
         */
        public String pair = "";
        public ChartMarkerView marker;
        public ChartLineRenderer renderer;

        public TickerChartView(Context context) {
            super(context);
            this.setDescription(null);
            this.setScaleYEnabled(false);
            this.setPinchZoom(true);
            // Only the right offset is non-zero, leaving 36dp for the right axis labels.
            this.setViewPortOffsets(0, 0, DisplayUtils.dpToPx(36f), 0);
            this.setOnChartGestureListener(new BaseOnChartGestureListener() {
                @Override
                public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                    super.onChartGestureStart(me, lastPerformedGesture);
                }

                @Override
                public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                    super.onChartGestureEnd(me, lastPerformedGesture);
                    // Dragging is switched back on at the end of every gesture.
                    setDragEnabled(true);
                }

                @Override
                public void onChartSingleTapped(MotionEvent me) {
                    // A single tap toggles the highlight: it highlights the touched point when
                    // none is shown and clears it otherwise.
                    if (!highlightEnabled) {
                        return;
                    }
                    if (getHighlighted() == null) {
                        Highlight highlight = getHighlightByTouchPoint(me.getX(), me.getY());
                        highlightValue(highlight);
                    } else {
                        highlightValue(null);
                    }
                }

                @Override
                public void onChartLongPressed(MotionEvent me) {
                    // A long press is ignored once onChartTranslate or onChartHighlightDrag has
                    // set its flag, or when highlighting is off.
                    if (translated || highlighted || !highlightEnabled) return;
                    Highlight highlight = getHighlightByTouchPoint(me.getX(), me.getY());
                    highlightValue(highlight);
                }

                @Override
                public void onChartTranslate(MotionEvent me, float dX, float dY) {
                    // Panning sets the flag checked on long press and clears any shown highlight.
                    translated = true;
                    highlightValue(null);
                }

                @Override
                public void onChartHighlightDrag(MotionEvent me, Highlight highlight) {
                    highlighted = true;
                }
            });

            // disable default values highlighting
            this.setHighlightPerTapEnabled(false);

            // disable default no-data text
            this.setNoDataText(null);

            // Both axes are disabled except the right one, which carries the labels and all three
            // limit lines.
            this.setAutoScaleMinMaxEnabled(true);
            this.setDragEnabled(true);
            this.setDoubleTapToZoomEnabled(false);
            this.setDragDecelerationEnabled(false);

            XAxis xAxis = this.getXAxis();
            xAxis.setEnabled(false);

            YAxis leftY = this.getAxisLeft();
            leftY.setEnabled(false);

            YAxis rightY = this.getAxisRight();
            rightY.setDrawGridLines(false);
            rightY.setXOffset(4);
            rightY.setDrawAxisLine(false);
            rightY.setDrawLimitLinesBehindData(true);
            rightY.setDrawLabels(true);
            rightY.setLabelCount(5);
            rightY.setTextSize(6);
            rightY.setTextColor(SkinCompatResources.getColor(getContext(), R.color.chart_label));
            // Axis labels read the pair field each time they are drawn, so they follow a later
            // setPair without further calls.
            rightY.setValueFormatter(this::formatLabel);

            float w = DisplayUtils.dpToPx(4f);
            float s = DisplayUtils.dpToPx(2f);

            // Red dashed line until setCurrentPrice replaces its color with the one from
            // JavaScript.
            currentPriceLine.setLineColor(Color.parseColor("#FF5D5D"));
            currentPriceLine.setTextColor(Color.WHITE);
            currentPriceLine.enableDashedLine(w, s, 0);
            currentPriceLine.setLabelBottom("current");
            rightY.addLimitLine(currentPriceLine);

            // The high and low lines stay hidden until setLimitLines receives a positive value for
            // them.
            highLimitLine.setEnabled(false);
            highLimitLine.enableDashedLine(w, s, 0);
            highLimitLine.setLineColor(SkinCompatResources.getColor(getContext(), R.color.colorAccent));
            highLimitLine.setTextColor(Color.WHITE);
            rightY.addLimitLine(highLimitLine);

            lowLimitLine.setEnabled(false);
            lowLimitLine.enableDashedLine(w, s, 0);
            lowLimitLine.setLineColor(SkinCompatResources.getColor(getContext(), R.color.colorAccent));
            lowLimitLine.setTextColor(Color.WHITE);
            rightY.addLimitLine(lowLimitLine);

            // set marker
            marker = new ChartMarkerView(this);
            setMarker(marker);

            renderer = new ChartLineRenderer(this);
            setRenderer(renderer);

            YAxisRenderer yAxisRenderer = new YAxisRenderer(getViewPortHandler(), getAxisRight(), getTransformer(YAxis.AxisDependency.RIGHT));
            yAxisRenderer.setFirstValueNoOffset(true);
            this.setRendererRightYAxis(yAxisRenderer);

            // layout change
            this.addOnLayoutChangeListener((view, l, t, r, b, oldL, oldT, oldR, oldB) -> onLayoutChange(view, l, t, r, b, oldL, oldT, oldR, oldB));
        }

        private String formatLabel(float value, AxisBase axis) {
            return NumberFormatter.format(value, 4, pair);
        }

        private void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
            // Any layout change resets zoom and pan so the whole series fits the new size.
            this.fitScreen();
        }

        public void setCurrentPrice(double value, int priceColor) {
            currentPriceLine.setLineColor(priceColor);
            currentPriceLine.setLimit((float) value);
            // The label text is fixed at this call. A later setPair does not reformat it until
            // setCurrentPrice runs again.
            currentPriceLine.setLabel(NumberFormatter.format(value, 4, pair));
            this.postInvalidate();
        }

        public void setChartData(LineData lineData, double max, double min) {
            super.setData(lineData);
            this.maxValue = max;
            this.minValue = min;
            // The bounds must be stored before updateAxisRange reads them.
            this.updateAxisRange();
        }

        public void setLimitLines(double high, double low) {
            // Each line is enabled only for a positive value, and updateAxisRange ignores disabled
            // lines.
            highLimitLine.setEnabled(high > 0);
            highLimitLine.setLimit((float) high);
            highLimitLine.setLabel(NumberFormatter.format(high, 4, pair));

            lowLimitLine.setEnabled(low > 0);
            lowLimitLine.setLimit((float) low);
            lowLimitLine.setLabel(NumberFormatter.format(low, 4, pair));

            this.updateAxisRange();
            this.postInvalidate();
        }

        public void setPair(String pair) {
            this.pair = pair;
            marker.setQuote(pair);
            renderer.setQuote(pair);
        }

        /**
         * Widens the data bounds to include enabled limit lines and pads them. Data 80 to 100 with
         * high 110 and low 70 gives max 110 and min 70, so the axis becomes 66.5 to 115.5. Before
         * any data, maxValue and minValue are 0: a high of 110 still sets the maximum to 115.5,
         * but the low check fails against min 0, so no minimum is set.
         */
        public final void updateAxisRange() {
            double max = maxValue;
            double min = minValue;
            if (highLimitLine.isEnabled() && highLimitLine.getLimit() > max) {
                max = highLimitLine.getLimit();
            }
            if (lowLimitLine.isEnabled() && lowLimitLine.getLimit() > 0 && lowLimitLine.getLimit() < min) {
                min = lowLimitLine.getLimit();
            }
            YAxis axis = this.getAxisRight();
            // A bound is set only when it is positive. A zero bound leaves that end of the axis as
            // it was.
            if (max > 0) {
                axis.setAxisMaximum((float) (max * 1.05));
            }
            if (min > 0) {
                axis.setAxisMinimum((float) (min * 0.95));
            }
        }
    }
}

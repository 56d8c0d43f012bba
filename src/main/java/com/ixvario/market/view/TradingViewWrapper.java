/*
 * Builds a candlestick price chart view with volume and indicator bands, and keeps it in step with
 * a live data source. The constructor inflates the layout, configures the chart, renderers, axes,
 * markers and gesture handling, then subscribes to the data source and waits for the first layout.
 * Incoming data goes through updateChartData, which hands it to KlineUpdater only once the chart
 * size is known and no touch gesture is running. Otherwise the data is parked in mLastKlineData.
 * Every setter that changes style, indicators, precision or live price replays that parked data,
 * so a later draw picks up the change.
 */
package com.ixvario.market.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.ixvimex.portfolio.R;
import com.ixvario.charting.BaseMarker;
import com.ixvario.charting.BaseOnChartGestureListener;
import com.ixvimex.portfolio.ui.chart.ChartState;
import com.ixvario.charting.CombinedRendererEx;
import com.ixvario.charting.IChartGestureListenerForScroll;
import com.ixvario.charting.IndicatorMarker;
import com.ixvario.charting.KlineMarkerView;
import com.ixvario.charting.TickerChartRenderer;
import com.ixvario.charting.TickerYAxisRenderer;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.ixvario.market.livedata.TradingViewLiveData;
import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.IndicatorSetting;
import com.ixvario.market.model.PrecisionInfo;
import com.ixvario.market.model.TradingViewChartProps;
import com.ixvario.market.model.TradingViewData;
import com.ixvario.market.model.TradingViewParam;
import com.ixvario.util.DateFormatter;
import com.ixvario.util.Resource;

import app.ui.binding.ValueTextBinding;
import app.ui.binding.AbstractChartBinding;
import app.util.AmountFormatter;
import app.util.DecimalUtils;
import app.util.DisplayUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import skin.support.content.res.SkinCompatResources;

/**
 * Owns one chart instance. Callers add getView() to their hierarchy, feed it setters, and call
 * destroy() to stop observing.
 */
public class TradingViewWrapper {
    private IndicatorWrapper mIndicatorWrapper;
    private CombinedRendererEx mIndicatorRenderer;
    private TickerChartRenderer mTickerChartRenderer;
    private TickerYAxisRenderer mTickerYAxisRenderer;
    /**
     * Latest data from the source, kept even when it was not drawn, so that layout, gesture or
     * setting changes can redraw it.
     */
    private TradingViewData mLastKlineData;
    /**
     * Null until the first layout pass. While null, updateChartData only stores data and draws
     * nothing.
     */
    private KlineUpdater.ChartSize mChartSize = null;
    private XAxisValueFormatter mXAxisValueFormatter = new XAxisValueFormatter();
    private IndicatorMarker mIndicatorMarker;
    private BaseOnChartGestureListener mChartGestureListener;
    private LimitLine mCurrentPriceLine;
    /**
     * Live price from setPrice. A value of zero or below (the -1 default) means none, which turns
     * off close correction and the percent label.
     */
    private double mCurrentPrice = -1;
    private KlineMarkerView mMarkerView;
    private PrecisionInfo mPrecision = new PrecisionInfo();
    /**
     * Value 1 allows dragging and X scaling, any other value disables them. initView runs in the
     * constructor while this is still 0, so the chart starts with both off.
     */
    private int mChartStyle;
    private IndicatorSetting mIndicatorSetting;
    private FragmentActivity mContext;
    private KlineUpdater mKlineUpdater;
    private StateViewWrapper mStateViewWrapper;
    private AbstractChartBinding mDataBinding;
    private TradingViewLiveData mTradingViewLiveData = new TradingViewLiveData();
    private TradingViewParam mParam;
    private IChartGestureListenerForScroll mChartGestureListenerForScroll;

    /**
     * The order matters: initView creates the renderer, markers and price line that the
     * KlineUpdater constructor receives. KlineUpdater must exist before the layout listener can
     * hand it a size.
     */
    public TradingViewWrapper(FragmentActivity onwer) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(onwer), R.layout.layout_trading_view, null, false);
        // Stores this wrapper on the root layout, so code holding only the view can get back to
        // it.
        mDataBinding.rootLayout.setTag(this);

        mContext = onwer;
        mStateViewWrapper = new StateViewWrapper(mDataBinding.layoutStateView, R.string.loading_candle_data_failed, R.string.kline_not_support);
        mIndicatorWrapper = new IndicatorWrapper();
        initView();
        // Every collaborator passed here was assigned by initView just above; calling them in the
        // other order would pass nulls.
        mKlineUpdater = new KlineUpdater(mDataBinding.chart, mIndicatorRenderer, mIndicatorWrapper, mIndicatorMarker, mMarkerView, mStateViewWrapper, mCurrentPriceLine, mDataBinding);
        initViewModel(onwer);
        // Registers the one-shot layout listener that supplies the chart size and replays any data
        // that arrived earlier.
        onParentSizeMeasured();

        // Stays in the loading state until a draw succeeds, an error arrives, or the source
        // reports loading again.
        mStateViewWrapper.setState(ChartState.LOADING);
    }

    /**
     * Configures the chart once. Settings that depend on the style flag are applied with its
     * default value here and re-read only when a gesture ends.
     */
    private void initView() {
        final CombinedChart chart = mDataBinding.chart;
        chart.setDescription(null);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);//捏扯放大
        // Zero offsets let the plot fill the whole view; the band layout then comes from ChartSize
        // rather than from library padding.
        chart.setViewPortOffsets(0, 0, 0, 0);

        //设置Renderer 在renderer里设置指标的Renderer
        mTickerChartRenderer = new TickerChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        // The indicator renderer belongs to the ticker renderer, which draws it as part of the
        // combined chart.
        mIndicatorRenderer = mTickerChartRenderer.getIndicatorRender();
        chart.setRenderer(mTickerChartRenderer);

        mTickerYAxisRenderer = new TickerYAxisRenderer(chart, chart.getViewPortHandler(), chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT));
        chart.setRendererRightYAxis(mTickerYAxisRenderer);

        // The marker reads values for its two sub areas from the right axis and from the indicator
        // renderer's own left axis.
        mIndicatorMarker = new IndicatorMarker(mDataBinding.chart);
        mIndicatorMarker.setSubYAAxis1(chart.getAxisRight());
        mIndicatorMarker.setSubYAAxis2(mIndicatorRenderer.getAxisLeft());
        mTickerChartRenderer.setIndicatorMarker(mIndicatorMarker);
        // Relies on the base class flags translated, highlighted and gestureStarted to tell apart
        // pan, highlight-drag, long-press and tap within one gesture.
        mChartGestureListener = new BaseOnChartGestureListener() {

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // The scroll listener hears about movement only once per gesture: on the first
                // translate, before the flag is set.
                if (!translated) {
                    if (mChartGestureListenerForScroll != null) {
                        mChartGestureListenerForScroll.onChartGestureMove();
                    }
                }

                translated = true;

                // Panning clears any highlight, so the marker does not stay on a point that is
                // sliding away.
                chart.highlightValue(null);
                // Requests older candles near the left edge. For example, after panning so the
                // lowest visible x is 3 while pre_has_more is true, the progress bar shows and one
                // more load is asked for.
                if (chart.getLowestVisibleX() < 5 && mLastKlineData != null && mLastKlineData.pre_has_more) {
                    mDataBinding.progressBar.setVisibility(View.VISIBLE);
                    mTradingViewLiveData.loadMoreOldData();
                }
            }


            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                super.onChartScale(me, scaleX, scaleY);
                // Zooming uses a wider margin of 20, because scaling can reveal many candles at
                // once.
                if (chart.getLowestVisibleX() < 20 && mLastKlineData != null && mLastKlineData.pre_has_more) {
                    mDataBinding.progressBar.setVisibility(View.VISIBLE);
                    mTradingViewLiveData.loadMoreOldData();
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                if (gestureStarted && mChartGestureListenerForScroll != null) {
                    mChartGestureListenerForScroll.onChartLongPressed();
                }

                // A long press highlights the touched candle only if this gesture has not panned
                // or dragged a highlight. Dragging is then switched off so later moves do not pan
                // the chart; gesture end restores it.
                if (!translated && !highlighted && gestureStarted) {
                    Highlight o = chart.getHighlightByTouchPoint(me.getX(), me.getY());
                    chart.highlightValue(o);
                    chart.setDragEnabled(false);
                }
            }

            @Override
            public void onChartHighlightDrag(MotionEvent me, Highlight h) {
                // Like translation, a highlight drag notifies the scroll listener only on its
                // first event in a gesture.
                if (!highlighted) {
                    if (mChartGestureListenerForScroll != null) {
                        mChartGestureListenerForScroll.onChartGestureMove();
                    }
                }
                highlighted = true;
            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                super.onChartGestureStart(me, lastPerformedGesture);
                if (mChartGestureListenerForScroll != null) {
                    mChartGestureListenerForScroll.onChartGestureStart();
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Undoes the drag lock from a long press, restoring the setting the current style
                // allows.
                if (mChartStyle == 1) {
                    chart.setDragEnabled(true);
                } else {
                    chart.setDragEnabled(false);
                }
                if (mChartGestureListenerForScroll != null) {
                    mChartGestureListenerForScroll.onChartGestureEnd();
                }
                super.onChartGestureEnd(me, lastPerformedGesture);
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                super.onChartSingleTapped(me);
                // Taps toggle the highlight: the first tap selects the candle under the finger and
                // the next tap clears it. Taps outside a started gesture are ignored.
                if (!gestureStarted) {
                    return;
                }
                if (chart.getHighlighted() == null) {
                    Highlight o = chart.getHighlightByTouchPoint(me.getX(), me.getY());
                    chart.highlightValue(o);
                } else {
                    chart.highlightValue(null);
                }
            }
        };
        chart.setOnChartGestureListener(mChartGestureListener);

        // Colours come from the skin resources, so they follow the active theme at construction
        // time.
        final int fontColor = SkinCompatResources.getColor(mContext, R.color.chart_label);
        final int borderColor = SkinCompatResources.getColor(mContext, R.color.chart_gird);

        // Library tap highlighting is off because onChartSingleTapped does the toggling itself.
        chart.setHighlightPerTapEnabled(false);
        chart.setNoDataText(null);
        chart.setAutoScaleMinMaxEnabled(true);

        if (mChartStyle == 1) {
            chart.setDragEnabled(true);
            chart.setScaleXEnabled(true);
        } else {
            chart.setDragEnabled(false);
            chart.setScaleXEnabled(false);
        }

        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragDecelerationEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        //X轴位置和数据
        chart.getXAxis().setSpaceMin(10);
        chart.getXAxis().setSpaceMax(10);
        chart.setVisibleXRangeMinimum(10);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(borderColor);
        xAxis.setTextColor(fontColor);
        xAxis.setTextSize(9f);
        xAxis.setLabelCount(4);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(borderColor);
        xAxis.setValueFormatter(mXAxisValueFormatter);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextSize(8f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setGridColor(borderColor);
        rightAxis.setTextColor(fontColor);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.setDrawTopYLabelEntry(false);
        rightAxis.setYOffset(-6);
        // The lambda reads mPrecision each time a label is drawn, so setPrecision takes effect on
        // the next redraw without rebuilding the axis.
        rightAxis.setValueFormatter((value, axis) ->DecimalUtils.formatDecimal(value, mPrecision.precision));
        rightAxis.setDrawLimitLinesBehindData(true);

        // The same LimitLine object goes to the axis, the Y axis renderer and KlineUpdater.
        // setPlacedOrderLines re-adds this object so they stay linked.
        mCurrentPriceLine = new LimitLine();
        mCurrentPriceLine.setLineColor(SkinCompatResources.getColor(mContext, R.color.chart_limit_line));
        mCurrentPriceLine.enableDashedLine(DisplayUtils.dpToPx(4f), DisplayUtils.dpToPx(2f), 0f);
        rightAxis.addLimitLine(mCurrentPriceLine);
        mTickerYAxisRenderer.setCurrentPriceLine(mCurrentPriceLine);

        // The left axis only scales the volume band, so it draws nothing and starts at the bottom
        // with no gap.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setSpaceBottom(0);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setYOffset(0);

        mMarkerView = new KlineMarkerView(mDataBinding.layoutKlineMarker, chart);
        mMarkerView.setOffset(0, DisplayUtils.dpToPx(14f));
        mMarkerView.setHighlightLabel(new HighlightLabelFormatter());
        chart.setMarker(mMarkerView);
        mTickerChartRenderer.setMinMaxLineColor(fontColor);
        mTickerChartRenderer.setMinMaxValueColor(fontColor);
    }

    /**
     * Observation is tied to the activity's lifecycle; destroy removes it early.
     */
    private void initViewModel(FragmentActivity onwer) {
        mTradingViewLiveData.observe(onwer, tradingViewDataResource -> {
            switch (tradingViewDataResource.state) {
                case LOADING:
                    mStateViewWrapper.setState(ChartState.LOADING);
                    break;
                case SUCCESS:
                    // SUCCESS is shown only when a draw actually happened. Deferred data keeps the
                    // current state until the layout listener or a later update draws it.
                    if (updateChartData(tradingViewDataResource.data)) {
                        mStateViewWrapper.setState(ChartState.SUCCESS);
                    }
                    // Hides the progress bar that a load of older data may have shown, whether or
                    // not this result could be drawn.
                    if (mDataBinding.progressBar.getVisibility() != View.GONE) {
                        mDataBinding.progressBar.setVisibility(View.GONE);
                    }
                    break;
                case ERROR:
                    // One exact server message maps to the not-supported state; any other error
                    // shows the generic failure view. The message is read from the resource's
                    // data.
                    if (TextUtils.equals(tradingViewDataResource.data.error_message, "Does not support the exchange.")) {
                        mStateViewWrapper.setState(ChartState.NOT_SUPPORT);
                        break;
                    }
                    mStateViewWrapper.setState(ChartState.ERROR);
                    break;
            }
        });
    }

    /**
     * Returns true only when KlineUpdater reports a draw. False means the data was empty, or it
     * was stored for replay because a gesture was in progress or the size was still unknown.
     */
    private boolean updateChartData(TradingViewData data) {
        if (data == null || data.history_price.size() == 0) {
            return false;
        }

        // Redrawing mid-gesture would move candles under the finger, so the data is only stored
        // here.
        if (mChartGestureListener.isGestureStarted() || mChartSize == null) {
            mLastKlineData = data;
            return false;
        }

        //当前价格
        if (mCurrentPrice > 0 && !data.history_price.isEmpty()) {
            HistoryPrice current = data.history_price.get(data.history_price.size() - 1);
            //修正10%以内的误差
            if ((Math.abs(current.close - mCurrentPrice) < current.close * 0.1)) {
                current.close = mCurrentPrice;
                if (current.high < mCurrentPrice) current.high = mCurrentPrice;
                if (current.low > mCurrentPrice) current.low = mCurrentPrice;
            }
        }

        mMarkerView.setExchangePair(mParam);
        // The axis formatter and the marker read this same list by index, so both must see the
        // list that is being drawn.
        mXAxisValueFormatter.setHistoryPriceList(data.history_price);
        if (!data.history_price.isEmpty()) {
            mIndicatorMarker.setLastHistoryPrice(data.history_price.get(data.history_price.size() - 1));
        } else {
            mIndicatorMarker.setLastHistoryPrice(null);
        }
        mLastKlineData = data;
        // mLastKlineData was just set to data, so both arguments are the same object.
        return mKlineUpdater.updateChart(data, mLastKlineData);
    }

    /**
     * Stops updates to this wrapper; call it when the host view goes away.
     */
    public void destroy(){
        mTradingViewLiveData.removeObservers(mContext);
    }

    public ConstraintLayout getView() {
        return mDataBinding.rootLayout;
    }

    /**
     * Also called from the constructor. Each call adds another listener that fires once, on the
     * chart's next layout change.
     */
    public void onParentSizeMeasured() {
        mDataBinding.chart.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed at once so the size is measured only for the first layout; later resizes
                // keep the first ChartSize.
                view.removeOnLayoutChangeListener(this);
                mChartSize = new KlineUpdater.ChartSize(view.getHeight());
                mKlineUpdater.setChartSize(mChartSize);

                // The indicator band is its plot height plus the spaces above and below it. With a
                // chart 600 high, plot height 80 and spaces of 10, the total is 100 and the
                // renderer offset is 600 - 90 = 510, with 10 below.
                float indicatorTotalHeight = mChartSize.moneyBottomSpace + mChartSize.moneyHeight + mChartSize.moneyTopSpace;
                mIndicatorRenderer.setHeight(indicatorTotalHeight);
                mIndicatorRenderer.setOffset(mChartSize.chartHeight - (mChartSize.moneyBottomSpace + mChartSize.moneyHeight), mChartSize.moneyBottomSpace);

                // The main hit area is the top strip of the price band. The second sub area covers
                // the bottom indicator band across the full width.
                mIndicatorMarker.setMainRect(0, 0, view.getWidth(), mChartSize.klineTopSpace);
                mIndicatorMarker.setSubRect2(0, mChartSize.chartHeight - indicatorTotalHeight, view.getWidth(), mChartSize.chartHeight);

                // Draws any data that was stored before the size was known.
                if (mLastKlineData != null) {
                    if (updateChartData(mLastKlineData)) {
                        mStateViewWrapper.setState(ChartState.SUCCESS);
                    }
                }
            }
        });
    }

    /**
     * Rising and falling colours are passed to the candle drawer, the indicator layer and the
     * marker together so they match.
     */
    public void setChartProps(TradingViewChartProps props) {
        mIndicatorWrapper.setChartProps(props);
        mKlineUpdater.setChartProps(props);
        mMarkerView.setTickerColor(props.colorIncrease, props.colorDecrease);
    }

    /**
     * Only KlineUpdater and the gesture end handler read the new style; the replay redraws with
     * it.
     */
    public void setChartStyle(int chartStyle) {
        mChartStyle = chartStyle;
        mKlineUpdater.setChartStyle(chartStyle);
        if (mLastKlineData != null) {
            updateChartData(mLastKlineData);
        }
    }

    public void setIndicatorSetting(IndicatorSetting setting) {
        // Fields are compared with !=, so for any object-typed field a new object with equal
        // contents still counts as a change. The first call always applies, because the stored
        // setting starts as null.
        if (mIndicatorSetting == null || mIndicatorSetting.main != setting.main
                || mIndicatorSetting.sub1 != setting.sub1
                || mIndicatorSetting.sub2 != setting.sub2
                || mIndicatorSetting.maParams != setting.maParams
                || mIndicatorSetting.emaParams != setting.emaParams
                || mIndicatorSetting.bollParams != setting.bollParams
        ) {
            mIndicatorSetting = setting;
            mIndicatorWrapper.setIndicatorSetting(setting);
            mIndicatorMarker.setIndicatorSetting(setting);
            // The data source also receives the setting, so data that arrives later is built for
            // it.
            mTradingViewLiveData.setIndicatorSetting(setting);
            if (mLastKlineData != null) {
                updateChartData(mLastKlineData);
            }
        }
    }

    public void setParam(TradingViewParam param) {
        // A live price belongs to one base/quote pair, so switching pairs clears it. The first
        // call, and calls for the same pair, keep it.
        if (mParam != null && (!mParam.base.equals(param.base) || !mParam.quote.equals(param.quote))) {
            mCurrentPrice = -1;
        }
        mTradingViewLiveData.setParam(param);
        mParam = param;
    }

    /**
     * Rebuilds the right-axis limit lines: the current price line first, then the caller's lines
     * in ascending price order.
     */
    public void setPlacedOrderLines(List<LimitLine> lines) {
        CombinedChart chart = mDataBinding.chart;
        YAxis yAxis = chart.getAxisRight();
        // All lines are removed, so any previously placed order lines are dropped rather than
        // merged.
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(mCurrentPriceLine);
        // Sorts the caller's list in place, so the caller sees the new order.
        Collections.sort(lines, (o1, o2) -> {
            if (o1.getLimit() == o2.getLimit()) {
                return 0;
            } else if (o1.getLimit() > o2.getLimit()) {
                return 1;
            } else {
                return -1;
            }
        });
        for (LimitLine line : lines) {
            yAxis.addLimitLine(line);
        }
        // Limit lines are not part of the data, so a redraw is requested directly.
        chart.invalidate();
    }

    /**
     * Each consumer keeps its own reference to the new precision, and the replay redraws labels
     * with it.
     */
    public void setPrecision(PrecisionInfo precision) {
        mPrecision = precision;
        mIndicatorMarker.setPrecision(precision);
        mMarkerView.setPrecision(precision);
        mTickerYAxisRenderer.setPrecision(precision);
        mTickerChartRenderer.setPrecision(precision);
        if (mLastKlineData != null) {
            updateChartData(mLastKlineData);
        }
    }

    /**
     * The replay applies the 10% close correction with the new price and refreshes the percent
     * label base.
     */
    public void setPrice(double price) {
        mCurrentPrice = price;
        if (mLastKlineData != null) {
            updateChartData(mLastKlineData);
        }
    }

    /**
     * Chooses the marker's axis labels from the highlight's pixel y. The vertical bands run from
     * the top: price, X labels, volume, then indicators.
     */
    public class HighlightLabelFormatter implements BaseMarker.IHighlightLabelFormatter {
        @Override
        public boolean setHighlightLabelLeft(Entry e, Highlight highlight, ValueTextBinding textItem) {
            // No left-side label is ever shown.
            return false;
        }

        /**
         * Returns true only when a label was set; false hides it.
         */
        @Override
        public boolean setHighlightLabelRight(Entry e, Highlight highlight, ValueTextBinding textItem) {
            float y = 0;
            // y ends as the bottom of the area read as price. A hidden volume band or indicator
            // band adds its height, since the price plot extends over it.
            float main = y + mChartSize.klineTopSpace + mChartSize.klineHeight + mChartSize.klineBottomSpace;
            float x_label = mChartSize.xLabelHeight;
            float sub1 = mChartSize.volHeight + mChartSize.volTextHeight;
            float sub2 = mChartSize.moneyBottomSpace + mChartSize.moneyHeight + mChartSize.moneyTopSpace;

            if (!mIndicatorMarker.hasSub1()) {
                y = main + sub1;
            } else {
                y = main;
            }
            
            if (!mIndicatorMarker.hasSub2()) {
                y += sub2;
            }
            if (highlight.getYPx() < y) {
                // Converts the pixel y back to a price with the right axis transformer, so the
                // label shows the level under the finger, not the candle's close.
                double price = mDataBinding.chart.getTransformer(YAxis.AxisDependency.RIGHT).getValuesByTouchPoint(0, highlight.getYPx()).y;
                textItem.text.setText(DecimalUtils.formatDecimal(price, mPrecision.precision));

                if (mCurrentPrice > 0) {
                    // Percent distance from the live price. For example, price 105 against 100
                    // gives 5.0, shown with a leading plus; 95 gives -5.0 with its own minus sign.
                    double percent = (price - mCurrentPrice) * 100 / mCurrentPrice;
                    String strPercent;
                    if (Double.compare(percent, 0) > 0) {
                        strPercent = "+%s%%";
                    } else {
                        strPercent = "%s%%";
                    }
                    strPercent = String.format(Locale.ENGLISH, strPercent, DecimalUtils.formatDefault(percent));
                    textItem.percent.setText(strPercent);
                    textItem.percent.setVisibility(View.VISIBLE);
                } else {
                    textItem.percent.setVisibility(View.GONE);
                }
                return true;
            }
           // Below the price area only plain values are shown, so the percent view is hidden for
           // every remaining case.
           textItem.percent.setVisibility(View.GONE);
            // The X label strip just under the price area gets no right label.
            if (highlight.getYPx() < (y + x_label)) {
                return false;
            }

            if (mIndicatorMarker.hasSub1() && highlight.getYPx() < (y + x_label + sub1)) {
                // Volume values come from the left axis transformer, which scales the volume band.
                double vol = mDataBinding.chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(0, highlight.getYPx()).y;
                textItem.text.setText(AmountFormatter.formatAbbreviatedAmount(vol));
                return true;
            }

            if (mIndicatorMarker.hasSub2()) {
                // The gap between the volume band and the indicator plot gets no label.
                if (highlight.getYPx() < (mChartSize.chartHeight - mChartSize.moneyBottomSpace - mChartSize.moneyHeight)) {
                    return false;
                }

                if (highlight.getYPx() < mChartSize.chartHeight) {
                    // Indicator values use the indicator renderer's own left axis, whose scale is
                    // separate from the price and volume axes.
                    double rsi = mIndicatorRenderer.getLeftAxisTransformer().getValuesByTouchPoint(0, highlight.getYPx()).y;
                    textItem.text.setText(DecimalUtils.formatDecimal(rsi,mPrecision.precision));
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean setHighlightLabelX(Entry e, Highlight highlight, ValueTextBinding textItem) {
            if (e != null && e.getData() != null) {
                HistoryPrice d = (HistoryPrice) e.getData();
                if (mParam != null && mParam.getServerIntervalType().endsWith("d")) {
                    textItem.text.setText(DateFormatter.to_year_day(d.date * 1000L));
                } else {
                    textItem.text.setText(DateFormatter.to_month_minute(d.date * 1000L));
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Reads labels from the same list the chart draws, so x positions line up with candle dates.
     */
    public class XAxisValueFormatter implements IAxisValueFormatter {
        private List<HistoryPrice> mHistoryPriceList;


        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The x value is truncated to a list index; entries sit at x = index + 1. Indices
            // outside the list, such as in the padding, get an empty label.
            int index = (int) value - 1;
            if (mHistoryPriceList == null || index < 0 || index >= mHistoryPriceList.size()) {
                return "";
            } else {
                // Any exception while formatting gives an empty label instead of breaking axis
                // drawing.
                try {
                    if (mParam != null && mParam.getServerIntervalType().endsWith("d")) {
                        return DateFormatter.to_year_day(mHistoryPriceList.get(index).date * 1000L);
                    } else {
                        return DateFormatter.to_month_minute(mHistoryPriceList.get(index).date * 1000L);
                    }
                } catch (Exception e) {
                    return "";
                }
            }
        }

        /**
         * Keeps a reference to the caller's list, not a copy, so later changes to that list show
         * in the labels.
         */
        public void setHistoryPriceList(List<HistoryPrice> historyPriceList) {
            mHistoryPriceList = historyPriceList;
        }
    }

}

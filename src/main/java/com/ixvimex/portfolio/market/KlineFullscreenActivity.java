/*
 * Shows a full-screen candlestick chart with a 24-hour ticker header for one trading pair, which
 * arrives through Intent extras. onCreate reads the pair and binds the views. It then configures
 * the chart and its renderers, computes the panel layout, builds the KlineUpdater and only then
 * starts observing currency rate, ticker, kline, market-event and interval LiveData. Ticker
 * updates refresh the header and patch the last candle with the latest price before redrawing, and
 * kline resources drive the loading, error and not-supported states. Interval choices pass through
 * MarketActions into selectInterval, which retabs and reloads. klineData, latestPrice,
 * intervalType, ticker and chartLayout are shared by the callbacks and the two inner label
 * formatters.
 */
package com.ixvimex.portfolio.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.ticker.CoinTicker;
import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.TradingViewChartProps;
import com.ixvario.market.model.TradingViewData;
import com.ixvimex.portfolio.ui.chart.ChartState;
import com.ixvimex.portfolio.widget.ChangePercentageView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointD;

import com.ixvario.util.Resource;
import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.databinding.ActivityKlineFullscreenBinding;
import app.ui.binding.ValueTextBinding;
import lib.core.main.market.kline.ChartController;
import com.ixvario.market.view.StateViewWrapper;
import com.ixvario.market.view.KlineUpdater;
import lib.core.main.market.kline.IndicatorPanel;
import lib.core.main.market.kline.MarketActions;
import lib.core.main.market.source.KlineLiveData;
import lib.core.main.market.source.TickerLiveData;
import com.ixvimex.portfolio.CandlestickSettingActivity;
import com.ixvimex.portfolio.database.ticker.TradingPair;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvario.charting.BaseOnChartGestureListener;
import com.ixvario.charting.KlineMarkerView;
import com.ixvario.charting.TickerChartRenderer;
import com.ixvario.charting.BaseMarker;
import com.ixvario.charting.IndicatorMarker;
import com.ixvario.charting.TickerYAxisRenderer;
import com.ixvario.charting.CombinedRendererEx;
import com.ixvario.util.DateFormatter;
import com.ixvimex.portfolio.util.NumberFormatter;
import app.core.common.util.ParseUtils;
import app.util.DisplayUtils;
import skin.support.content.res.SkinCompatResources;
import skin.support.SkinCompatManager;

import java.util.List;
import java.util.Locale;

/**
 * Fullscreen K-line chart activity.
 */
public class KlineFullscreenActivity extends BaseActivity {
    // ==================================================
    // Fields
    // ==================================================
    public int upColor = PortfolioApplication.getInstance().getTradeColors().getUpColor();
    /**
     * Both trade colours are read once when the activity is constructed. They feed the header text
     * colour, the candle props and the marker, so a later change in the application's colours is
     * not picked up here.
     */
    public int downColor = PortfolioApplication.getInstance().getTradeColors().getDownColor();

    /**
     * Set only by readArguments from the extras written by start(), which launches only when base,
     * quote and market are non-empty.
     */
    public TradingPair pair;

    /**
     * Multiplier applied to ticker.fiat in updateTicker; it stays 1 until the rate LiveData emits
     * a non-null value.
     */
    public double currencyRate = 1;
    /**
     * -1 means no interval chosen yet, so the first selectInterval call with any code passes its
     * equality guard. Codes 1, 9, 10 and 11 check the hour tab, 4, 5, 6 and 8 the minute tab, 2
     * day, 3 week and 7 the time tab; 2 and 3 also switch date labels to day precision.
     */
    public int intervalType = -1;

    /**
     * Last ticker passed to updateTicker; kept so the header can be redrawn on a currency-mode
     * change and so the marker can show percent distance from the current price.
     */
    public CoinTicker ticker;
    /**
     * Data currently on the chart. It is null while loading and before the first successful load,
     * which makes an ERROR show the error state and stops loadMore from being requested.
     */
    public TradingViewData klineData;
    /**
     * -1 until a ticker arrives; showKlineData overwrites the last candle only when this is above
     * zero.
     */
    public double latestPrice = -1;   //Latest price
    public String currencyCode = CurrencyConfig.getCurrency();
    /**
     * When true the header leads with the price in the quote currency and shows the fiat value
     * second; when false the order is reversed.
     */
    public boolean originalCurrency = PreferenceUtils.getBoolean("key_kline_ticker_currency_original", false);

    public ActivityKlineFullscreenBinding binding;

    public StateViewWrapper stateView;
    public ChartController chartController;

    // Right axis and coordinate transformers
    public IndicatorMarker rightAxisRenderer;
    public TickerChartRenderer renderer;
    public CombinedRendererEx xAxisTransformer;
    public LimitLine limitLine;

    public IndicatorPanel indicatorPanel;

    public KlineMarkerView markerView;

    /**
     * Null until layoutChart runs; showKlineData and the right-hand marker label both read it, so
     * layoutChart must run before data is shown.
     */
    public ChartSizing chartLayout = null;
    public DateAxisFormatter dateAxisFormatter = new DateAxisFormatter();
    public TickerLiveData tickerSource = new TickerLiveData();
    public KlineLiveData klineSource = new KlineLiveData();

    /**
     * Assigned inside setupChart; showKlineData calls isGestureStarted on it, so setupChart must
     * run before any kline or ticker data arrives.
     */
    public BaseOnChartGestureListener gestureListener;

    //Chart update & rendering logic
    public KlineUpdater chartUpdater;

    /** Starts KlineFullscreenActivity if the pair has market, base and quote. */
    public static void start(Context context, TradingPair pair) {
        // A pair missing any of these fields is silently ignored and no activity starts.
        if (pair == null || TextUtils.isEmpty(pair.base) || TextUtils.isEmpty(pair.quote) || TextUtils.isEmpty(pair.market)) {
            return;
        }
        Intent i = new Intent(context, KlineFullscreenActivity.class);
        i.putExtra("base", pair.base);
        i.putExtra("quote", pair.quote);
        i.putExtra("market", pair.market);
        i.putExtra("full_name", pair.fullName);
        context.startActivity(i);
    }
    /**
     * Sets up the global chart configuration.
     */
    public final void setupChart() {
        // chartController must already exist because its axis renderer is set here, and
        // xAxisTransformer can only be read after the TickerChartRenderer is built.
        final CombinedChart chart = binding.chart;
        chart.setDescription(null);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        // Zero offsets let the drawing area fill the whole view, so the pixel rectangles set in
        // layoutChart and the bands in ChartValueSelector are measured in plain view coordinates.
        chart.setViewPortOffsets(0, 0, 0, 0);
        renderer = new TickerChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        xAxisTransformer = renderer.getIndicatorRender();
        chart.setRenderer(renderer);
        chart.setRendererRightYAxis(new TickerYAxisRenderer(chart, chart.getViewPortHandler(), chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT)));
        // The IndicatorMarker is linked to the main chart's right axis and to the indicator
        // renderer's left axis, which lets it label both the price panel and the bottom sub-panel.
        rightAxisRenderer = new IndicatorMarker(binding.chart);
        rightAxisRenderer.setSubYAAxis1(chart.getAxisRight());
        rightAxisRenderer.setSubYAAxis2(xAxisTransformer.getAxisLeft());
        renderer.setIndicatorMarker(rightAxisRenderer);
        chartController.setAxisRenderer(rightAxisRenderer);

        chart.setOnChartGestureListener(gestureListener = new BaseOnChartGestureListener() {

            @Override
            public void onChartLongPressed(MotionEvent me) {
                // A long press highlights only if this gesture has not panned or scaled; drag is
                // switched off so moving the finger afterwards does not pan the chart.
                if (!translated && !scaling && highlightEnabled) {
                    Highlight h = chart.getHighlightByTouchPoint(me.getX(), me.getY());
                    chart.highlightValue(h);
                    chart.setDragEnabled(false);
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Drag is turned back on at the end of every gesture, which undoes the long-press
                // switch-off.
                chart.setDragEnabled(true);
                if (!gestureConsumed) {
                    chartController.onGestureEnd();
                }
                super.onChartGestureEnd(me, lastPerformedGesture);
            }

            /**
             * Hide the highlighter line during drag operations and load older data near the left edge.
             */
            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // Marks this gesture as a pan, which blocks a long-press highlight for the rest of
                // it.
                translated = true;
                chart.highlightValue(null);
                // Entries sit at x = index + 1, so a lowest visible x under 5 means the first few
                // candles are on screen. loadMore is called on every translate event while this
                // holds and older data remains.
                if (chart.getLowestVisibleX() < 5 && klineData != null && klineData.pre_has_more) {
                    binding.loadingMore.setVisibility(View.VISIBLE);
                    klineSource.loadMore();
                }
            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                super.onChartGestureStart(me, lastPerformedGesture);
                // Notify the controller that the user started a gesture.
                chartController.onGestureStart();
            }

            /**
             * Request more historical klineData when the chart is zoomed.
             */
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                super.onChartScale(me, scaleX, scaleY);
                // Zooming out uses a wider threshold of 20 candles before requesting older data.
                if (chart.getLowestVisibleX() < 20 && klineData != null && klineData.pre_has_more) {
                    binding.loadingMore.setVisibility(View.VISIBLE);
                    klineSource.loadMore();
                }
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                super.onChartSingleTapped(me);
                if (!highlightEnabled) {
                    return;
                }

                // Toggle: if highlighted, clear; otherwise highlight the tapped point.
                if (chart.getHighlighted() == null) {
                    Highlight h = chart.getHighlightByTouchPoint(me.getX(), me.getY());
                    chart.highlightValue(h);
                } else {
                    chart.highlightValue(null);
                }
            }
        });

        final int labelTextColor = SkinCompatResources.getColor(this, R.color.chart_label);
        final int girdColor = SkinCompatResources.getColor(this, R.color.chart_gird);

        // The built-in tap and drag highlighting is off because the gesture listener above handles
        // highlights itself.
        chart.setHighlightPerTapEnabled(false);
        chart.setNoDataText(null);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDragEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragDecelerationEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        // Pads the x range by 0.45 units at each end, just under half a candle slot, around the
        // first and last entries.
        chart.getXAxis().setSpaceMin(0.45f);
        chart.getXAxis().setSpaceMax(0.45f);
        // Zooming in stops once 10 x units are visible.
        chart.setVisibleXRangeMinimum(10f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(girdColor);
        xAxis.setTextColor(labelTextColor);
        xAxis.setTextSize(9);
        xAxis.setLabelCount(4);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(girdColor);
        xAxis.setValueFormatter(dateAxisFormatter);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setTextSize(8);
        axisRight.setDrawGridLines(true);
        axisRight.setDrawLabels(true);
        axisRight.setDrawAxisLine(false);
        axisRight.setGridColor(girdColor);
        axisRight.setTextColor(labelTextColor);
        // Labels sit inside the chart, six pixels above their grid lines; the top label is
        // skipped.
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.setDrawTopYLabelEntry(false);
        axisRight.setYOffset(-6);
        // Dashed line of 4 dp dashes and 2 dp gaps on the right axis; the same instance is handed
        // to KlineUpdater in onCreate.
        limitLine = new LimitLine();
        limitLine.setLineColor(SkinCompatResources.getColor(this, R.color.chart_limit_line));
        limitLine.enableDashedLine(DisplayUtils.dpToPx(4), DisplayUtils.dpToPx(2), 0);

        axisRight.addLimitLine(limitLine);

        YAxis axisLeft = chart.getAxisLeft();
        // The left axis stays active for scaling with no bottom space, but draws nothing.
        axisLeft.setSpaceBottom(0f);
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setYOffset(0);

        markerView = new KlineMarkerView(binding.markerLayout, chart);
        markerView.setHighlightLabel(new ChartValueSelector());
        markerView.setExchangePair(KlineLiveData.toParam(pair, 1));
        chart.setMarker(markerView);
        renderer.setMinMaxLineColor(labelTextColor);
        renderer.setMinMaxValueColor(labelTextColor);
    }

    /**
     * Splits the screen height, less 68 dp, into bands. The same 68 dp is passed to
     * ChartController in onCreate.
     */
    public final void layoutChart() {
        // Layout calculation
        chartLayout = new ChartSizing((int) (DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(68)));
        int chartWidth = DisplayUtils.getScreenWidth();

        // Total height of the bottom band. For example, top space 20, height 280 and bottom space
        // 10 give 310 px.
        float axisBottomSpace = chartLayout.moneyTopSpace + chartLayout.moneyHeight + chartLayout.moneyBottomSpace;

        xAxisTransformer.setHeight(axisBottomSpace);
        // With chartHeight 1796 and the numbers above, the offset is 1796 - 300 = 1496 px.
        xAxisTransformer.setOffset(chartLayout.chartHeight - (chartLayout.moneyHeight + chartLayout.moneyTopSpace), chartLayout.moneyTopSpace);
        // The marker's main rectangle covers only the top strip of height klineTopSpace.
        rightAxisRenderer.setMainRect(0,
                0,
                chartWidth,
                chartLayout.klineTopSpace);
        // The second sub-rectangle is the bottom band, for example 1486 to 1796 px with the
        // numbers above.
        rightAxisRenderer.setSubRect2(0,
                chartLayout.chartHeight - axisBottomSpace,
                chartWidth,
                chartLayout.chartHeight);
    }

    public final void bindClicks() {
        binding.indicatorTab.getRoot().setOnClickListener(this::toggleIndicatorPanel);
        // An empty listener makes the panel clickable, so a tap inside it is consumed and does not
        // fall through to views below; only the mask closes the panel.
        binding.indicatorPanel.getRoot().setOnClickListener(v -> {
        });
        binding.indicatorMask.setOnClickListener(this::hideIndicatorPanel);
    }

    public final void setupViews() {
        binding.header.title.setText(String.format(Locale.ENGLISH, "%s/%s (%s)", pair.base, pair.quote, pair.market));
        binding.header.high.title.setText(R.string._24h_high);
        binding.header.low.title.setText(R.string._24h_low);
        binding.header.volume.title.setText(R.string._24h_vol);

        // The wrapper is given a load-failed message and a not-supported message for the ERROR and
        // NOT_SUPPORT states.
        stateView = new StateViewWrapper(binding.stateLayout, R.string.loading_candle_data_failed, R.string.kline_not_support);
        indicatorPanel = new IndicatorPanel(binding.indicatorPanel);
        bindClicks();

        final View.OnClickListener tickItemClickListener = this::onTimeframeClicked;
        // Night mode is detected by the skin name "night" and passed to every tab.
        boolean dark = "night".equals(SkinCompatManager.getInstance().getCurSkinName());
        binding.tabTime.label.setText(R.string.kline_time);
        binding.tabTime.getRoot().setOnClickListener(tickItemClickListener);
        binding.tabTime.setNight(dark);

        binding.tabMinute.label.setText(R.string.kline_type_min);
        binding.tabMinute.getRoot().setOnClickListener(tickItemClickListener);
        binding.tabMinute.setNight(dark);

        binding.tabHour.label.setText(R.string.kline_type_1h);
        binding.tabHour.setNight(dark);
        binding.tabHour.getRoot().setOnClickListener(tickItemClickListener);

        binding.tabDay.label.setText(R.string.kline_type_1d);
        binding.tabDay.setNight(dark);
        binding.tabDay.getRoot().setOnClickListener(tickItemClickListener);

        binding.tabWeek.label.setText(R.string.kline_type_1w);
        binding.tabWeek.setNight(dark);
        binding.tabWeek.getRoot().setOnClickListener(tickItemClickListener);

        binding.indicatorTab.label.setText(R.string.indicator_tab);
        binding.indicatorTab.setNight(dark);

        // The back button shares the timeframe listener, whose last branch calls finish().
        binding.header.back.setOnClickListener(tickItemClickListener);
        binding.header.price.setOnClickListener(this::openSettings);
    }

    public final void observeData() {
        // Rate changes only update currencyRate; the header uses the new rate at the next ticker
        // update.
        CurrencyConfig.getInstance().getRateLiveData().observe(this, this::onRateChanged);
        tickerSource.observe(this, this::onTickerResource);
        tickerSource.setPair(pair);

        // No kline load starts here; klineSource.load runs only when the interval LiveData reaches
        // selectInterval.
        klineSource.observe(this, this::onKlineResource);
        MarketActions.getInstance().getMarketEvent().observe(this, this::onMarketEvent);
        MarketActions.getInstance().getIntervalType().observe(this, this::onIntervalSelected);
        MarketActions.getInstance().getOriginalCurrency().observe(this, this::onCurrencyModeChanged);
    }

    public final void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        // TradingPair takes market first, then base, quote and full name.
        pair = new TradingPair(bundle.getString("market"),
                bundle.getString("base"),
                bundle.getString("quote"),
                bundle.getString("full_name"));
    }

    private void toggleIndicatorPanel(View view) {
        if (binding.indicatorContainer.getVisibility() == View.VISIBLE) {
            binding.indicatorContainer.setVisibility(View.GONE);
            binding.indicatorTab.setChecked(false);
        } else {
            binding.indicatorContainer.setVisibility(View.VISIBLE);
            binding.indicatorTab.setChecked(true);
        }
    }

    private void hideIndicatorPanel(View view) {
        binding.indicatorContainer.setVisibility(View.GONE);
        binding.indicatorTab.setChecked(false);
    }

    /**
     * Time, day and week push codes 7, 2 and 3 into MarketActions rather than calling
     * selectInterval directly, so the tabs change when the interval LiveData observer fires.
     * Minute and hour open chooser popups that are given the current code.
     */
    private void onTimeframeClicked(View view) {
        if (view == binding.tabTime.getRoot()) {
            MarketActions.getInstance().selectIntervalType(7);
        } else if (view == binding.tabMinute.getRoot()) {
            chartUpdater.showMinuteOptions(this, view, intervalType);
        } else if (view == binding.tabHour.getRoot()) {
            chartUpdater.showHourOptions(this, view, intervalType);
        } else if (view == binding.tabDay.getRoot()) {
            MarketActions.getInstance().selectIntervalType(2);
        } else if (view == binding.tabWeek.getRoot()) {
            MarketActions.getInstance().selectIntervalType(3);
        } else if (view == binding.header.back) {
            finish();
        }
    }

    private void openSettings(View view) {
        CandlestickSettingActivity.start(this);
    }

    /**
     * A null value is ignored. Otherwise the header is re-rendered from the cached ticker, if one
     * has arrived.
     */
    private void onCurrencyModeChanged(Boolean originalCurrency) {
        if (originalCurrency == null) {
            return;
        }
        this.originalCurrency = originalCurrency;

        if (ticker != null) {
            updateTicker(ticker);
        }
    }

    private void onRateChanged(Double rate) {
        if (rate != null) {
            currencyRate = rate;
        }
    }

    /**
     * The header is refreshed before latestPrice is stored. The cached kline data is then redrawn
     * so its last candle picks up the new price.
     */
    private void onTickerResource(Resource<CoinTicker> resource) {
        if (resource == null) {
            return;
        }

        if (resource.data != null) {
            updateTicker(resource.data);
            latestPrice = resource.data.price;
            if (klineData != null) {
                showKlineData(klineData);
            }
        }
    }

    /**
     * Handle kline data resource state.
     * ERROR state is ignored when data already exists.
     * SUCCESS state with null/empty data shows the not-supported state.
     */
    private void onKlineResource(Resource<TradingViewData> resource) {
        if (resource == null) {
            return;
        }

        switch (resource.status) {
            case LOADING:
                stateView.setState(ChartState.LOADING);
                // Clearing the cached data means an ERROR that follows this load shows the error
                // state instead of keeping an old chart.
                klineData = null;
                break;
            case ERROR:
                // An error while data is already shown, such as a failed loadMore, leaves the
                // chart as it is.
                if (klineData == null) {
                    stateView.setState(ChartState.ERROR);
                    klineData = null;
                }
                break;
            case SUCCESS:
                // SUCCESS with no data or an empty history shows not-supported; loadingMore is
                // hidden only on a non-empty success.
                if (resource.data == null || resource.data.history_price.isEmpty()) {
                    stateView.setState(ChartState.NOT_SUPPORT);
                } else {
                    showKlineData(resource.data);
                    binding.loadingMore.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * Handle market event and redraw chart.
     */
    private void onMarketEvent(MarketActions.MarketEvent marketEvent) {
        // The setting goes to both the marker and the source. The cached data is then recalculated
        // in place and redrawn, passing the same object as both new and previous data.
        rightAxisRenderer.setIndicatorSetting(marketEvent.setting);
        klineSource.setIndicatorSetting(marketEvent.setting);

        if (klineData != null && !klineData.history_price.isEmpty()) {
            klineData.calcIndicators(marketEvent.setting);
            chartUpdater.updateChart(klineData, klineData);
        }
    }

    /**
     * Handle interval selection from market actions.
     */
    private void onIntervalSelected(Integer intervalType) {
        if (intervalType == null) {
            return;
        }
        selectInterval(intervalType);
    }

    public final void showKlineData(TradingViewData klineData) {
        // Updates are dropped while a gesture is in progress or before layout. The new data is
        // then not stored either, so klineData keeps its previous value until the next emission.
        if (gestureListener.isGestureStarted() || chartLayout == null) {
            return;
        }

        // Patches the last candle in place. For example, high 10.0, low 9.5, close 9.8 with
        // latestPrice 10.2 become close 10.2 and high 10.2, while low stays 9.5.
        if (this.latestPrice > 0 && !klineData.history_price.isEmpty()) {
            HistoryPrice historyPrice = klineData.history_price.get(klineData.history_price.size() - 1);
            historyPrice.close = this.latestPrice;
            if (historyPrice.high < this.latestPrice) {
                historyPrice.high = this.latestPrice;
            }
            if (historyPrice.low > this.latestPrice) {
                historyPrice.low = this.latestPrice;
            }
        }

        dateAxisFormatter.setHistoryPrices(klineData.history_price);
        if (!klineData.history_price.isEmpty()) {
            rightAxisRenderer.setLastHistoryPrice(klineData.history_price.get(klineData.history_price.size() - 1));
        } else {
            rightAxisRenderer.setLastHistoryPrice(null);
        }
        // updateChart receives the new data and the previously shown data, so this.klineData is
        // replaced only after the call.
        chartUpdater.updateChart(klineData, this.klineData);
        stateView.setState(ChartState.SUCCESS);
        this.klineData = klineData;
    }

    public final void selectInterval(int intervalType) {
        // Re-selecting the current code does nothing and does not reload.
        if (intervalType == this.intervalType) {
            return;
        }

        this.intervalType = intervalType;

        binding.tabTime.setChecked(false);
        binding.tabMinute.setChecked(false);
        binding.tabHour.setChecked(false);
        binding.tabDay.setChecked(false);
        binding.tabWeek.setChecked(false);

        // Both labels start as generic text, and only the active tab gets a specific label. Code
        // 5, for example, checks the minute tab labelled 5min while the hour tab shows its generic
        // label.
        int minLabel = R.string.kline_type_min;
        int hourLabel = R.string.kline_type_hour;

        switch (intervalType) {
            case 1:
                binding.tabHour.setChecked(true);
                hourLabel = R.string.kline_type_1h;
                break;
            case 2:
                binding.tabDay.setChecked(true);
                break;
            case 3:
                binding.tabWeek.setChecked(true);
                break;
            case 4:
                binding.tabMinute.setChecked(true);
                minLabel = R.string.kline_type_1min;
                break;
            case 5:
                binding.tabMinute.setChecked(true);
                minLabel = R.string.kline_type_5min;
                break;
            case 6:
                binding.tabMinute.setChecked(true);
                minLabel = R.string.kline_type_15min;
                break;
            case 7:
                binding.tabTime.setChecked(true);
                break;
            case 8:
                binding.tabMinute.setChecked(true);
                minLabel = R.string.kline_type_30min;
                break;
            case 9:
                binding.tabHour.setChecked(true);
                hourLabel = R.string.kline_type_4h;
                break;
            case 10:
                binding.tabHour.setChecked(true);
                hourLabel = R.string.kline_type_8h;
                break;
            case 11:
                binding.tabHour.setChecked(true);
                hourLabel = R.string.kline_type_12h;
                break;
        }

        binding.tabMinute.label.setText(minLabel);
        binding.tabHour.label.setText(hourLabel);

        // The highlight is cleared before reloading, so no marker points at a candle from the old
        // interval.
        binding.chart.highlightValue(null);
        klineSource.load(pair, this.intervalType);
    }

    /**
     * Update 24h ticker stats (price, change, high/low).
     */
    public final void updateTicker(CoinTicker ticker) {
        this.ticker = ticker;
        chartController.setPrice(ticker.price);

        // A negative change uses the down colour; zero or positive uses the up colour.
        int textColor = Double.compare(ticker.change_percent, 0) < 0 ? downColor : upColor;
        binding.header.price.setTextColor(textColor);
        binding.header.fiatPrice.setTextColor(textColor);
        binding.header.change.setTextColor(textColor);
        binding.header.changePercent.setTextColor(textColor);

        double tmpCurrencyCoinP = ticker.price; // 1 coinP = ? selectP
        // The fiat value is scaled by the selected currency rate.
        double tmpCurrencyCoinQ = ticker.fiat * currencyRate; // 1 coinQ = ? selectQ

        if (originalCurrency) {
            binding.header.price.setText(NumberFormatter.format(tmpCurrencyCoinP, 4, ticker.quote));
            binding.header.fiatPrice.setText(String.format(Locale.ENGLISH, "=%s %s", NumberFormatter.format(tmpCurrencyCoinQ, 1), currencyCode));
            // change_percent is a fraction, so price * p / (1 + p) is the absolute change. For
            // example, price 110 and p = 0.10 give 110 * 0.1 / 1.1 = 10 against a previous price
            // of 100.
            binding.header.change.setText(NumberFormatter.format(tmpCurrencyCoinP * ticker.change_percent / (1 + ticker.change_percent), 4, ticker.quote));
            binding.header.high.value.setText(NumberFormatter.format(ticker.high, 4, ticker.quote));
            binding.header.low.value.setText(NumberFormatter.format(ticker.low, 4, ticker.quote));
        } else {
            // Ratio of the selected-currency price to the quote price, used to convert high and
            // low. For example, a quote price of 2 and a converted fiat price of 50 give 25, so a
            // high of 2.2 shows as 55.
            double tmpCurrencyCoinP2Q = tmpCurrencyCoinQ / tmpCurrencyCoinP; // 1 coinP = ? selectQ
            binding.header.price.setText(NumberFormatter.format(tmpCurrencyCoinQ, 1));
            binding.header.fiatPrice.setText(String.format(Locale.ENGLISH, "=%s %s", NumberFormatter.format(tmpCurrencyCoinP, 4, ticker.quote), ticker.quote));
            binding.header.change.setText(NumberFormatter.format(tmpCurrencyCoinQ * ticker.change_percent / (1 + ticker.change_percent), 1));
            binding.header.high.value.setText(NumberFormatter.format(ticker.high * tmpCurrencyCoinP2Q, 1));
            binding.header.low.value.setText(NumberFormatter.format(ticker.low * tmpCurrencyCoinP2Q, 1));
        }

        // The fraction is multiplied by 100 for display; 0.1 shows as a 10 percent change.
        binding.header.changePercent.setText(ChangePercentageView.formatPercentage(ticker.change_percent * 100));
        binding.header.volume.value.setText(String.format(Locale.ENGLISH, "%s %s", NumberFormatter.formatValue(ticker.volume, 4, true), pair.base));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be read first because ChartController and setupViews use pair.
        readArguments();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_kline_fullscreen);
        SkinCompatResources.getColor(this, R.color.chart_highlight);
        chartController = new ChartController(this, binding.chart, binding.controllerLayout, pair.market, DisplayUtils.dpToPx(68));
        chartController.setPair(pair);

        setupViews();
        // setupViews must come before setupChart and layoutChart, since KlineUpdater needs
        // indicatorPanel, markerView, limitLine and the renderers they create.
        setupChart();

        layoutChart();
        chartUpdater = new KlineUpdater(binding.chart, xAxisTransformer, indicatorPanel, rightAxisRenderer, markerView, stateView, limitLine, null);
        chartUpdater.setChartSize(chartLayout);
        // Candles, volume bars and the marker's change in the rise and fall colours.
        TradingViewChartProps props = new TradingViewChartProps();
        props.colorIncrease = upColor;
        props.colorDecrease = downColor;
        chartUpdater.setChartProps(props);
        indicatorPanel.setChartProps(props);
        markerView.setTickerColor(upColor, downColor);
        chartController.setSpacing(chartLayout);

        // Observers are registered last, so every callback finds chartUpdater, chartLayout and
        // stateView already set.
        observeData();
    }

    /**
     * Turns x-axis values into date labels using the list set from showKlineData; intervalType
     * picks minute or day precision.
     */
    public class DateAxisFormatter implements IAxisValueFormatter {
        // ==================================================
        // Fields
        // ==================================================
        public List<HistoryPrice> historyPrices;

        // ==================================================
        // Methods
        // ==================================================
        public void setHistoryPrices(List<HistoryPrice> historyPrices) {
            this.historyPrices = historyPrices;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The axis value is cut to a whole index; entries sit at x = index + 1. Values outside
            // the list give an empty label.
            int index = (int) value - 1;

            if (historyPrices == null || index < 0 || index >= historyPrices.size()) {
                return "";
            }

            try {
                if (intervalType != 2 && intervalType != 3) {
                    // Dates are in seconds, and the 1000L multiplier turns them into milliseconds
                    // using long arithmetic. Any formatting exception yields an empty label.
                    return DateFormatter.to_year_minute(historyPrices.get(index).date * 1000L);
                } else {
                    return DateFormatter.to_year_day(historyPrices.get(index).date * 1000L);
                }
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Supplies the highlight marker's labels: the date of the selected candle, and a value read
     * from whichever panel the highlight's y pixel falls in.
     */
    public class ChartValueSelector implements BaseMarker.IHighlightLabelFormatter {

        @Override
        public boolean setHighlightLabelX(Entry entry, Highlight highlight, ValueTextBinding item) {
            // Entries without attached data give no date label; the attached data is expected to
            // be a HistoryPrice.
            if (entry == null || entry.getData() == null) {
                return false;
            }

            HistoryPrice historyPrice = (HistoryPrice) entry.getData();
            if (intervalType == 2 || intervalType == 3) {
                item.text.setText(DateFormatter.to_year_day(historyPrice.date * 1000L));
            } else {
                item.text.setText(DateFormatter.to_year_minute(historyPrice.date * 1000L));
            }
            return true;
        }

        @Override
        public boolean setHighlightLabelRight(Entry entry, Highlight highlight, ValueTextBinding item) {
            // The price panel ends after its top space, height and bottom space. offset then adds
            // the height of each hidden sub-panel, so the price band grows over that space.
            float top = chartLayout.klineTopSpace +
                    chartLayout.klineHeight +
                    chartLayout.klineBottomSpace;

            float belowTime = chartLayout.xLabelHeight;

            float bottom = chartLayout.moneyTopSpace + chartLayout.moneyHeight + chartLayout.moneyBottomSpace;
            float indicator = chartLayout.volHeight + chartLayout.volTextHeight;
            float offset = 0;

            if (!rightAxisRenderer.hasSub1()) {
                offset += indicator;
            }
            if (!rightAxisRenderer.hasSub2()) {
                offset += bottom;
            }

            // Inside the price band the right-axis value is shown with its percent distance from
            // the ticker price. For example, 105 against a ticker price of 100 shows 5 percent.
            if (highlight.getYPx() < (top + offset)) {
                MPPointD s = binding.chart.getTransformer(YAxis.AxisDependency.RIGHT).getValuesByTouchPoint(0, highlight.getYPx());
                item.text.setText(NumberFormatter.formatValue(s.y, 4, true));
                if (ticker != null && ticker.price > 0) {
                    item.percent.setText(ChangePercentageView.formatPercentage((s.y - ticker.price) * 100 / ticker.price));
                    item.percent.setVisibility(View.VISIBLE);
                } else {
                    item.percent.setVisibility(View.GONE);
                }
                return true;
            }
            item.percent.setVisibility(View.GONE);
            // Pixels in the strip of x-axis labels just below the price band give no label.
            if (highlight.getYPx() < (top + offset) + belowTime) {
                return false;
            }

            // The first sub-panel reads values from the main chart's left axis.
            if (rightAxisRenderer.hasSub1() && highlight.getYPx() < (top + offset + belowTime + indicator)) {
                MPPointD s = binding.chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(0, highlight.getYPx());
                item.text.setText(NumberFormatter.formatValue(s.y, 4, true));
                return true;
            }
            if (rightAxisRenderer.hasSub2()) {
                // The gap above the bottom band's chart area gives no label; inside that area the
                // value comes from the indicator renderer's left-axis transformer.
                if (highlight.getYPx() < (chartLayout.chartHeight - chartLayout.moneyTopSpace - chartLayout.moneyHeight)) {
                    return false;
                } else if (highlight.getYPx() < chartLayout.chartHeight) {
                    MPPointD s = xAxisTransformer.getLeftAxisTransformer().getValuesByTouchPoint(0, highlight.getYPx());
                    item.text.setText(NumberFormatter.formatValue(s.y, 4, true));
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean setHighlightLabelLeft(Entry entry, Highlight highlight, ValueTextBinding item) {
            // No left-hand label is ever shown.
            return false;
        }
    }
    /**
     * Chart layout configuration.
     */
    public static class ChartSizing extends KlineUpdater.ChartSize {

        // ==================================================
        // Constructors
        // ==================================================
        public ChartSizing(int totalAvailableHeight) {
            // The fixed spacings come from the superclass. The rest is split so the money and
            // volume panels each get one sixth, truncated to a whole pixel, and the candles get
            // the remainder. For example, remain 1000 gives 166, 166 and 668.
            super(totalAvailableHeight);

            float remain = totalAvailableHeight - klineTopSpace - klineBottomSpace - xLabelHeight - volTextHeight - moneyBottomSpace - moneyTopSpace;
            float nominal = (int) (remain / 6);

            moneyHeight = nominal;
            volHeight = nominal;
            klineHeight = remain - volHeight - moneyHeight;
        }
    }
}

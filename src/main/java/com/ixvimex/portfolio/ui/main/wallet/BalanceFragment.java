/*
 * Shows one coin's wallet balance: the held amount and its value, the average price with its
 * change, and a line chart of balance history. newInstance passes the coin id and symbol as
 * arguments. onCreateView binds the views, then initViews reads the arguments, fills the fixed
 * labels, configures the chart and subscribes to the activity-scoped WalletSendViewModel. Its
 * balance, ticker and history LiveData feed showAmount, bindBalance and showChartData; the last
 * turns history into chart entries through drawLineChart and DateAxisFormatter. The shared
 * TickerManager starts when observing begins and stops in onDestroyView.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.WalletBalanceMarkView;
import com.ixvimex.portfolio.market.CoinAvgMarketActivity;
import com.ixvimex.portfolio.market.CoinMarketActivity;
import com.ixvimex.portfolio.widget.ChangePercentageView;
import com.ixvimex.walletcore.coin.CoinID;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.wang.avi.AVLoadingIndicatorView;

import com.ixvario.util.Resource;
import base.shared.app.model.ticker.CoinTickerItem;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import base.shared.app.ticker.TickerManager;
import app.util.CoinImageLoader;
import com.ixvario.util.DateFormatter;
import com.ixvimex.portfolio.util.NumberFormatter;
import core.common.app.wallet.WalletSendViewModel;
import base.shared.app.wallet.asset.CoinAsset;
import base.shared.app.tracker.BalanceTracker;
import com.ixvimex.portfolio.config.CurrencyConfig;

import java.util.ArrayList;
import java.util.List;

public class BalanceFragment extends Fragment {

  @BindView(R.id.currency_icon)
  public ImageView mIcon;

  @BindView(R.id.currency_name)
  public TextView mCurrencyName;

  @BindView(R.id.amount)
  public TextView mAmount;

  @BindView(R.id.price)
  public TextView mPrice;

  @BindView(R.id.chart)
  public LineChart mChart;

  @BindView(R.id.chartloadingView)
  public AVLoadingIndicatorView mCharLoading;

  /**
   * coinId and symbol come from the arguments. coinName stays null when the id cannot be resolved.
   */
  public String coinId = null;
  public String symbol = null;
  public String coinName = null;
  public WalletBalanceMarkView markView = null;

  @BindView(R.id.blank_tip)
  public TextView textViewTip;

  @BindView(R.id.tvPrice)
  public TextView mAveragePrice;

  @BindView(R.id.changePercentageView)
  public ChangePercentageView mChangePercentView;
  /**
   * Set by bindBalance on each ticker update. It stays null until the first one, so onAverageClick
   * does nothing before then.
   */
  public CoinTickerItem balanceItem;

  private void onAverageClick(View view) {
    if (balanceItem != null) {
      WalletAnalytics.trackMarketClick("wallet", balanceItem.symbol,
          balanceItem.quote, balanceItem.exchange);
      // A named exchange with a quote opens that exchange's market. "average", an empty exchange
      // or an empty quote opens the average market view instead.
      if (!"average".equals(balanceItem.exchange)
          && !TextUtils.isEmpty(balanceItem.exchange)
          && !TextUtils.isEmpty(balanceItem.quote)) {
        CoinMarketActivity.launch(getActivity(),
            balanceItem.exchange,
            balanceItem.symbol,
            balanceItem.quote,
            balanceItem.coinName, "wallet");
      } else {
        CoinAvgMarketActivity.start(getActivity(), balanceItem.symbol, balanceItem.coinName,
                "wallet");
      }
    }
  }

  private void onHistoryLoaded(Resource<?> list) {
    // A null resource, or one without data, is ignored and the loading indicator keeps running.
    if (list == null || list.data == null) {
      return;
    }
    mCharLoading.hide();
    // The cast requires the balance LiveData to carry a CoinAsset.
    showAmount((CoinAsset) list.data);
  }

  private void onPriceUpdated(WalletSendViewModel walletSend, CoinTickerItem item) {
    if (item != null) {
      Double price = walletSend.getCurrentPrice();
      // The view model's price replaces the ticker's currentPrice only when it is non-null.
      if (price != null) {
        item.currentPrice = price;
      }
      bindBalance(item);
    }
  }

  private void showChartData(Resource<?> data) {
    // Only LOADING or ERROR with no data hides the chart. Data that arrives with either status
    // falls through and is drawn.
    if (data.status == Status.LOADING && data.data == null) {
      mCharLoading.setVisibility(View.VISIBLE);
      mCharLoading.show();
      mChart.setVisibility(View.INVISIBLE);
    } else if (data.status == Status.ERROR && data.data == null) {
      mCharLoading.setVisibility(View.INVISIBLE);
      mChart.setVisibility(View.INVISIBLE);
      textViewTip.setVisibility(View.VISIBLE);
    } else if (((List) data.data).isEmpty()) {
      mCharLoading.setVisibility(View.INVISIBLE);
      mChart.setVisibility(View.INVISIBLE);
      textViewTip.setVisibility(View.VISIBLE);
    } else {
      textViewTip.setVisibility(View.GONE);
      mCharLoading.setVisibility(View.INVISIBLE);
      List<WalletSendViewModel.HistoryPoint> points = new ArrayList<>();
      List<Long> keyList = new ArrayList<>();
      // History arrives newest first; reverse it for the chart
      for (int i = ((List) data.data).size() - 1; i >= 0; i--) {
        points.add(((List<WalletSendViewModel.HistoryPoint>) data.data).get(i));
        keyList.add(((List<WalletSendViewModel.HistoryPoint>) data.data).get(i).timestamp);
      }
      drawLineChart(points);
      DateAxisFormatter formatter =
          new DateAxisFormatter(keyList);
      mChart.getXAxis().setValueFormatter(formatter);
    }
  }

  /**
   * The values go into the arguments Bundle, so they are restored when the system recreates the
   * fragment.
   */
  public static BalanceFragment newInstance(String coin, String symbol) {
    BalanceFragment fragment = new BalanceFragment();
    Bundle args = new Bundle();
    args.putString("coin", coin);
    args.putString("symbol", symbol);
    fragment.setArguments(args);
    return fragment;
  }

  public final void setupChart() {
    // Grid lines are turned off on both axes below, so this color only shows if they are enabled
    // again.
    int gridColor = getResources().getColor(R.color.colorAccent);
    mChart.setDescription(null);
    mChart.setDrawGridBackground(false);
    mChart.setScaleYEnabled(false);
    mChart.setGridBackgroundColor(Color.TRANSPARENT);
    mChart.setPinchZoom(false);
    mChart.setNoDataText("");
    mChart.setAutoScaleMinMaxEnabled(true);

    mChart.setDragEnabled(true);
    mChart.setDoubleTapToZoomEnabled(false);
    XAxis xAxis = mChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    xAxis.setGridColor(gridColor);
    xAxis.setTextColor(Color.BLACK);
    xAxis.setTextSize(8.0f);
    xAxis.setLabelCount(4);

    YAxis leftAxis = mChart.getAxisLeft();
    leftAxis.setTextSize(8.0f);
    leftAxis.setLabelCount(5, true);
    leftAxis.setDrawGridLines(false);
    leftAxis.setDrawAxisLine(true);
    leftAxis.setGridColor(gridColor);
    leftAxis.setTextColor(Color.BLACK);
    // Starts at 0 with no top or bottom spacing; drawLineChart replaces these bounds from the
    // data.
    leftAxis.setAxisMinimum(0f);
    leftAxis.setSpaceTop(0f);
    leftAxis.setSpaceBottom(0f);
    YAxis rightAxis = mChart.getAxisRight();
    rightAxis.setEnabled(false);

    // drawLineChart hands the marker the history points. setChartView links the marker to this
    // chart.
    markView = new WalletBalanceMarkView(getContext(), R.layout.wallet_marker_view);
    mChart.setMarker(markView);

    markView.setChartView(mChart);

  }

  public final void initViews(View view) {
    Bundle bundle = getArguments();
    // Without arguments nothing further runs: no labels, no chart setup, no observers.
    if (bundle == null) {
      return;
    }
    coinId = bundle.getString("coin");
    symbol = bundle.getString("symbol");
    mCurrencyName.setText(symbol);
    // An unresolvable id throws here. The exception is swallowed and coinName stays null, which
    // bindBalance turns into "".
    try {
      coinName = CoinID.typeFromId(coinId).getFullName();
    } catch (Exception ignored) {

    }
    CoinImageLoader.loadCoinIcon(mIcon, symbol, coinName);

    // These views have no bound fields, so they are looked up by id on each call.
    ImageView imageView = view.findViewById(R.id.ivCoin);
    imageView.setImageResource(R.mipmap.average);
    TextView tvSymbol = view.findViewById(R.id.tvSymbol);
    tvSymbol.setText(getString(R.string.wallet_detail_price));
    TextView tvMarket = view.findViewById(R.id.tvMarket);
    tvMarket.setText(getString(R.string.wallet_detail_average));
    TextView tvCurrency = view.findViewById(R.id.tvCurrency);
    tvCurrency.setVisibility(View.GONE);
    View bottomDivide = view.findViewById(R.id.bottomDivide);
    bottomDivide.setVisibility(View.GONE);

    view.findViewById(R.id.average_layout).setOnClickListener(
        this::onAverageClick);

    setupChart();

    observeViewModel();
  }

  public final void observeViewModel() {
    CurrencyConfig.load();
    // The view model belongs to the activity, so other fragments there share it. coinId and symbol
    // are set on it before any observer is attached.
    WalletSendViewModel walletSend =
        ViewModelProviders.of(getActivity())
            .get(WalletSendViewModel.class);
    walletSend.setCoinId(coinId);
    walletSend.setSymbol(symbol);

    // Started here and stopped in onDestroyView. The observers use the view lifecycle owner, so
    // they go away with the view.
    TickerManager.getInstance().start();
    walletSend.getBalance().observe(getViewLifecycleOwner(), this::onHistoryLoaded);
    TickerManager.getInstance().observe(getViewLifecycleOwner(), new Observer<Resource<Integer>>() {
      @Override
      public void onChanged(@Nullable Resource<Integer> resource) {

      }
    });

    walletSend.getTickerItem().observe(getViewLifecycleOwner(),
        coinTickerItem -> onPriceUpdated(walletSend, coinTickerItem));
    walletSend.getBalanceHistory().observe(getViewLifecycleOwner(), this::showChartData);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_balance, container, false);
    ButterKnife.bind(this, view);
    initViews(view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    TickerManager.getInstance().stop();
  }

  /**
   * Needs at least one point, because the bounds start from points.get(0).
   */
  public final void drawLineChart(List<WalletSendViewModel.HistoryPoint> points) {
    mChart.setVisibility(View.VISIBLE);

    mCharLoading.hide();
    mCharLoading.setVisibility(View.INVISIBLE);
    // Reuses the chart's existing LineData but removes every earlier data set, so each redraw
    // shows a single line.
    LineData data = mChart.getLineData();
    if (data == null) {
      data = new LineData();
    }
    while (data.getDataSetCount() > 0) {
      data.removeDataSet(0);
    }
    data.notifyDataChanged();
    mChart.notifyDataSetChanged();

    // Values are divided by 1e8, so 150000000 becomes 1.5.
    float max = (float) (points.get(0).value / 1e8);
    float min = (float) (points.get(0).value / 1e8);
    float value = 0;

    List<Entry> entries = new ArrayList<>();
    for (int i = 0; i < points.size(); i++) {
      value = (float) (points.get(i).value / 1e8);
      // Float.compare returns 1 when min is larger and -1 when max is smaller, so min and max
      // track the range of the points.
      if (Float.compare(min, value) == 1) {
        min = value;
      }
      if (Float.compare(max, value) == -1) {
        max = value;
      }
      // x is the list index, which DateAxisFormatter maps back to a timestamp.
      entries.add(new Entry(i, value));
    }

    if (markView != null) {
      markView.setEntries(points);
    }

    LineDataSet dataSet = new LineDataSet(entries, "");

    int lineColor = Color.parseColor("#0099ff");
    dataSet.setDrawCircleHole(true);
    dataSet.setDrawCircles(true);
    dataSet.setColor(lineColor);
    dataSet.setCircleColor(lineColor);
    dataSet.setDrawValues(false);

    dataSet.setForm(Legend.LegendForm.EMPTY);
    dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

    XAxis xAxis = mChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setTextSize(8.0f);

    // At most 4 x labels. Three entries give 3 labels.
    if (dataSet.getEntryCount() >= 4) {
      xAxis.setLabelCount(4);
    } else {
      xAxis.setLabelCount(dataSet.getEntryCount());
    }
    YAxis leftAxis = mChart.getAxisLeft();

    // limit
    if (Float.compare(min, 1.0F) < 0) {
      leftAxis.setAxisMinimum(min / 2);
      leftAxis.setAxisMaximum(max + min);
    } else {
      leftAxis.setAxisMinimum((long) (min / 10f) * 10);
      leftAxis.setAxisMaximum((long) (max / 10f + 1) * 10);
    }

    dataSet.setHighlightLineWidth(0.5f);
    dataSet.setHighLightColor(Color.WHITE);

    data.addDataSet(dataSet);
    data.notifyDataChanged();
    mChart.setData(data);
    mChart.notifyDataSetChanged();
    // fitScreen resets any zoom or drag, so the new line is shown whole.
    mChart.fitScreen();
  }

  public final void bindBalance(CoinTickerItem item) {
    balanceItem = item;
    // The "" fallback keeps the name non-null when it is later passed to the market screens.
    balanceItem.coinName = coinName == null ? "" : coinName;
    if (TextUtils.isEmpty(item.priceSource)) {
      // The shown price is averagePrice times currentPrice. 2.0 × 30000 shows 60000 before
      // formatting.
      double averagePrice = item.averagePrice * item.currentPrice;
      mAveragePrice.setText(NumberFormatter.format(averagePrice, 1));
    } else {
      double averagePrice = item.averagePrice * item.currentPrice;
      mAveragePrice.setText(NumberFormatter.format(averagePrice, 1));
    }
    // changeRate is a fraction, so 0.025 becomes 2.5.
    double change = item.changeRate * 100;
    mChangePercentView.setPercentage(change);
    BalanceTracker.record(item.exchange, item.symbol, item.quote);
    mChangePercentView.startFlash(new ChangePercentageView.AnimationListenerAdapter() {
      @Override
      public void onAnimationEnd(Animation animation) {
      }
    });
  }

  public final void showAmount(CoinAsset coinAsset) {
    // The balance is divided by 1e8, so 250000000 becomes 2.5. mPrice then shows "= ", the amount
    // times coinAsset.price, and the currency name.
    double amount = (double) coinAsset.balance * 1 / 100000000;
    mAmount.setText(String.valueOf(NumberFormatter.format(amount, 4)));
    String priceOrigin = NumberFormatter.format(amount * coinAsset.price, 4);
    String currencyName = coinAsset.currency;
    mPrice.setText("= " + priceOrigin + " " + currencyName);
  }

  public static class DateAxisFormatter implements IAxisValueFormatter {
    public List<Long> timestamps;

    public DateAxisFormatter(List<Long> timestamps) {
      this.timestamps = timestamps;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
      // The float x value is cut to an index, and positions outside the list get an empty label.
      // The timestamp is multiplied by 1000 before formatting, so it is read as seconds.
      int index = (int) value;
      if (index < timestamps.size() && index >= 0) {
        return DateFormatter.to_year_day(timestamps.get(index) * 1000L);
      } else {
        return "";
      }
    }
  }
}

/*
 * Finds the header's views once, then fills them through separate setters. Amounts are shown as
 * text via AmountFormatter, and bar data is drawn via setBars, while showState switches between a
 * chart and its state text. Data and state are set independently, so a chart can hold data while
 * it is hidden behind a loading or error text. Colors come from the app's TradeColors on each
 * call: up for inflow and non-negative net, down for outflow and negative net.
 */
package modules.portfolio.app.coin.chart;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.config.TradeColors;
import com.ixvimex.portfolio.market.model.CoinMarketBigTradeData;
import com.ixvimex.portfolio.market.model.CoinMarketMoneyFlowData;
import com.ixvimex.portfolio.market.model.CoinMoneyData.CoinMarketMoneyFlow;
import com.ixvimex.portfolio.ui.chart.ChartState;

import java.util.ArrayList;
import java.util.List;

import app.util.AmountFormatter;
import app.core.common.coin.CoinPair;

/**
 * The header of the money-flow screen: the market's in, out and net flow, a bar per period of
 * net flow, and the big orders in and out (big, normal and small bars), each chart with its state.
 */
public class MoneyChartHelper {
    private final Activity activity;
    /**
     * Each chart has its own state text that takes the chart's place whenever it is not in the
     * success state.
     */
    private final TextView flowIn, flowOut, flowNet, flowChartState, bigTradeStats, bigTradeState;
    private final CombinedChart flowChart, bigTradeChart;

    /**
     * Every id must exist in the header layout, or findViewById leaves that field null and the
     * matching setter throws.
     */
    public MoneyChartHelper(Activity activity, View header, String market, CoinPair pair) {
        this.activity = activity;
        flowIn = header.findViewById(R.id.flowIn);
        flowOut = header.findViewById(R.id.flowOut);
        flowNet = header.findViewById(R.id.flowNet);
        flowChartState = header.findViewById(R.id.flowChartState);
        flowChart = header.findViewById(R.id.flowChart);
        bigTradeStats = header.findViewById(R.id.bigTradeStats);
        bigTradeState = header.findViewById(R.id.bigTradeState);
        bigTradeChart = header.findViewById(R.id.bigTradeChart);
    }

    public void setMoneyFlow(CoinMarketMoneyFlow flow) {
        // Each string resource takes one formatted amount.
        flowIn.setText(activity.getString(R.string.money_flow_in, AmountFormatter.formatAbbreviatedAmount(flow.bids)));
        flowOut.setText(activity.getString(R.string.money_flow_out, AmountFormatter.formatAbbreviatedAmount(flow.asks)));
        // Net is bids minus asks. For example, bids 4000 and asks 2500 give 1500, which shows as
        // "1.50K" under an English locale.
        flowNet.setText(activity.getString(R.string.money_flow_net,
                AmountFormatter.formatAbbreviatedAmount(flow.bids - flow.asks)));
    }

    public void setMoneyFlowData(CoinMarketMoneyFlowData data) {
        List<BarEntry> bars = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Null data or a null list draws an empty chart rather than keeping the old bars.
        if (data != null && data.capital_flows != null) {
            for (CoinMarketMoneyFlowData.MoneyFlow flow : data.capital_flows) {
                // The x value is the list index, so bars are evenly spaced in server order. A flow
                // of exactly 0 is colored as up.
                bars.add(new BarEntry(bars.size(), (float) flow.f));
                colors.add(flow.f >= 0 ? colors().getUpColor() : colors().getDownColor());
            }
        }
        setBars(flowChart, bars, colors);
    }

    public void setMoneyFlowState(ChartState state) {
        showState(flowChart, flowChartState, state);
    }

    public void bindBigTradeChart(CoinMarketBigTradeData data) {
        List<BarEntry> bars = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // data must be non-null here. Bids go first: with both sides present, x 0 to 2 are in and
        // x 3 to 5 are out. If bids are null, the asks take x 0 to 2.
        addBigTrade(bars, colors, data.bids, colors().getUpColor());
        addBigTrade(bars, colors, data.asks, colors().getDownColor());
        setBars(bigTradeChart, bars, colors);
    }

    public void bindBigTradeStats(CoinMarketBigTradeData data) {
        // Each side is the sum of its three sizes. For example, big 100, normal 50 and small 25
        // give 175, and a null side counts as 0.
        bigTradeStats.setText(activity.getString(R.string.money_flow_big_trade,
                AmountFormatter.formatAbbreviatedAmount(sum(data.bids)),
                AmountFormatter.formatAbbreviatedAmount(sum(data.asks))));
    }

    public void setBigTradeState(ChartState state) {
        showState(bigTradeChart, bigTradeState, state);
    }

    private static TradeColors colors() {
        return PortfolioApplication.getInstance().getTradeColors();
    }

    private static double sum(CoinMarketBigTradeData.BigTrade trade) {
        return trade == null ? 0 : trade.big + trade.normal + trade.small;
    }

    private static void addBigTrade(List<BarEntry> bars, List<Integer> colors,
                                    CoinMarketBigTradeData.BigTrade trade, int color) {
        if (trade == null) return;
        // The order is fixed as big, normal, small, and the bars take the color of their side.
        for (double value : new double[] {trade.big, trade.normal, trade.small}) {
            bars.add(new BarEntry(bars.size(), (float) value));
            colors.add(color);
        }
    }

    private static void setBars(CombinedChart chart, List<BarEntry> bars, List<Integer> colors) {
        BarDataSet set = new BarDataSet(bars, "");
        int[] values = new int[colors.size()];
        for (int i = 0; i < values.length; i++) values[i] = colors.get(i);
        // The colors map one to one onto the bars. With no bars, the set keeps the library's
        // default color.
        if (values.length > 0) set.setColors(values);
        set.setDrawValues(false);
        BarData barData = new BarData();
        barData.addDataSet(set);
        CombinedData data = new CombinedData();
        data.setData(barData);
        // CombinedChart needs CombinedData, so the bar data is wrapped. invalidate forces the
        // redraw.
        chart.setData(data);
        chart.invalidate();
    }

    /** The chart shows on success; otherwise the state's text does. */
    private void showState(View chart, TextView stateText, ChartState state) {
        // Any state other than SUCCESS, null included, hides the chart and shows the text.
        boolean success = state == ChartState.SUCCESS;
        chart.setVisibility(success ? View.VISIBLE : View.GONE);
        stateText.setVisibility(success ? View.GONE : View.VISIBLE);
        // LOADING shows the loading text, and every other state shows the error text.
        stateText.setText(state == ChartState.LOADING ? R.string.money_flow_chart_loading : R.string.money_flow_chart_error);
    }
}

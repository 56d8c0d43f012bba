/*
 * Renders an order-book depth chart for React Native as the "DepthChartView" component, drawn with
 * an MPAndroidChart LineChart. createViewInstance first resolves the label color into colorText
 * and then calls initChart, which reads it, so that order must hold. The "data" prop arrives as a
 * JSON string whose "bids" and "asks" are flat arrays of alternating price and quantity. setData
 * turns them into an OrderBookInfo and hands it to updateChart. updateChart builds cumulative
 * stepped series for each side and pads the narrower side so both spread equally around the
 * midpoint between best bid and best ask.
 */
package com.ixvimex.portfolio.react;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.model.OrderBookInfo;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.ixvimex.portfolio.util.NumberFormatter;
import app.util.DecimalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

public class RNDepthChartViewManager extends SimpleViewManager<LineChart> {
    /**
     * Set in createViewInstance and read by initChart. The manager holds a single value, so each
     * new view overwrites it with the skin color from its own context.
     */
    private int colorText;
    /**
     * Read once when the manager is constructed. Bids are drawn in the up color and asks in the
     * down color.
     */
    private int colorIncreasing = PortfolioApplication.getInstance().getTradeColors().getUpColor();
    private int colorDecreasing = PortfolioApplication.getInstance().getTradeColors().getDownColor();

    @Override
    public String getName() {
        return "DepthChartView";
    }

    /**
     * Configures a display-only chart. Touch is turned off, the legend and description are hidden,
     * and the right axis is disabled.
     */
    private void initChart(LineChart chart) {
        // Zero offsets let the plot fill the whole view, which is why the y labels are placed
        // inside the chart further down.
        chart.setViewPortOffsets(0, 0, 0, 0);
        chart.setNoDataText(null);
        chart.setDescription(null);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setHighlightPerTapEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getRendererXAxis().setDrawFirst(false);
        chart.getRendererXAxis().setDrawLast(false);
        chart.setTouchEnabled(false);
        //x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.RED);
        xAxis.setTextColor(colorText);
        xAxis.setTextSize(6);
        // MPAndroidChart raises a label count below two up to two.
        xAxis.setLabelCount(0, true);
        xAxis.setDrawAxisLine(false);

        // X labels are prices, passed to NumberFormatter with 4 and true.
        xAxis.setValueFormatter((value, axis) -> NumberFormatter.formatValue(value, 4, true));

        //左侧y轴
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setTextSize(8);
        // Forcing five labels spaces them evenly from the axis minimum to its maximum. The top and
        // bottom entries are hidden below, so three inner depth labels remain visible.
        leftYAxis.setLabelCount(5, true);
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(true);
        leftYAxis.setTextColor(colorText);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // 标签在图表内部，下移Y坐标避免遮挡内容
        leftYAxis.setYOffset(6f);
        // Pins the bottom of the depth axis at zero, where the cumulative totals start.
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawTopYLabelEntry(false);
        leftYAxis.setDrawBottomYLabelEntry(false);

        // Depth labels are cumulative quantities, formatted by DecimalUtils with 4.
        leftYAxis.setValueFormatter((value, axis) -> DecimalUtils.formatDecimal(value, 4));

        // 不显示右侧y轴
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setAxisMinimum(0);
        rightYAxis.setEnabled(false);
    }

    /**
     * Returns early on null input or when either side is empty, leaving whatever data the chart
     * already shows. Otherwise it replaces the chart data with two stepped, filled sets on the
     * left axis, bids first and asks second, and then resets the viewport.
     */
    private void updateChart(LineChart chart, OrderBookInfo marketInfo) {
        if (marketInfo == null) {
            return;
        }
        LineData lineData = new LineData();
        List<Entry> buys = new ArrayList<>(); // 买单(从小到大)
        List<Entry> sells = new ArrayList<>(); // 卖单(从小到大)

        // accumulate买单
        double accumulate = 0;
        // Each entry's y is the running total of quantity up to and including that level. For
        // example, bids (10, 1) then (9, 2) give entries (10, 1) and (9, 3). After the reverse
        // below, the list runs (9, 3), (10, 1), rising in x.
        for (OrderBookInfo.OrderItem item : marketInfo.bids) {
            accumulate += item.q;
            buys.add(new Entry((float) item.p, (float) accumulate));
        }
        // 所有买单与卖单的顺序问题，都是最靠近中间线的应该在最前面，从上到下遍历时总是从靠近中间线的开始遍历。
        // 前面买单是从大到小遍历的，所有的买单列表需要反转
        Collections.reverse(buys);
        // accumulate卖单
        accumulate = 0;
        // Asks keep their received order. For example, asks (11, 1) then (12, 2) give (11, 1),
        // (12, 3), with the best ask first.
        for (OrderBookInfo.OrderItem item : marketInfo.asks) {
            accumulate += item.q;
            sells.add(new Entry((float) item.p, (float) accumulate));
        }

        // Both lists are built before this check. Returning here skips setData, so the previous
        // depth picture stays on screen.
        if (buys.isEmpty() || sells.isEmpty()) { // 有可能出现买一 或 卖一为空的情况，此时不绘制
            return;
        }

        // 校正买、卖单，调整最左和最右x值，让深度色块对齐中间线
        float leftX = buys.get(0).getX();
        float leftMaxX = buys.get(buys.size() - 1).getX();
        float rightX = sells.get(0).getX();
        float rightMaxX = sells.get(sells.size() - 1).getX();
        float middleX = leftMaxX + (rightX - leftMaxX) / 2f;
        float leftValue = middleX - leftX;
        float rightValue = rightMaxX - middleX;
        // A tie takes the else branch, which appends a copy of the last sell point at the same
        // price and depth.
        if (leftValue < rightValue) { // 若左侧数据幅度小，则左侧最小值调整为左侧数据的 0-max偏移量，即左侧最小值=右侧最小值 - 左侧最大值偏移
            // The new leftmost point copies the depth of the lowest bid, so that flat step extends
            // out to the mirrored distance.
            Entry entry = new Entry(middleX - rightValue, buys.get(0).getY());
            buys.add(0, entry);
        } else { // 若右侧数据幅度小，则右侧右侧最大值调整为右侧数据的 0-max偏移量，即右侧最大值=左侧最小值 + 右侧最大值偏移
            // The new rightmost point copies the deepest ask total, so the last ask step runs flat
            // out to the mirrored distance.
            Entry entry = new Entry(middleX + leftValue, sells.get(sells.size() - 1).getY());
            sells.add(entry);
        }

        {
            // Bid series: a stepped line with a translucent fill in the up color. An alpha of 26
            // out of 255 keeps the fill faint under the line.
            LineDataSet yVals = new LineDataSet(buys, "");
            yVals.setDrawCircleHole(false);
            yVals.setDrawCircles(false);
            yVals.setDrawFilled(true);
            yVals.setColor(colorIncreasing);
            yVals.setFillColor(colorIncreasing);
            yVals.setFillAlpha(26);
            yVals.setAxisDependency(YAxis.AxisDependency.LEFT);
            yVals.setLineWidth(0.5f);
            yVals.setDrawValues(false);
            yVals.setDrawHighlightIndicators(true);
            yVals.setMode(LineDataSet.Mode.STEPPED);
            lineData.addDataSet(yVals);
        }
        {
            // The ask series repeats the bid settings in the down color. Both sets use the left
            // axis, whose minimum is 0.
            LineDataSet yVals = new LineDataSet(sells, "");
            yVals.setDrawCircleHole(false);
            yVals.setDrawCircles(false);
            yVals.setDrawFilled(true);
            yVals.setColor(colorDecreasing);
            yVals.setFillColor(colorDecreasing);
            yVals.setFillAlpha(26);
            yVals.setAxisDependency(YAxis.AxisDependency.LEFT);
            yVals.setLineWidth(0.5f);
            yVals.setDrawValues(false);
            yVals.setDrawHighlightIndicators(true);
            yVals.setMode(LineDataSet.Mode.STEPPED);
            lineData.addDataSet(yVals);
        }

        chart.setData(lineData);
        // fitScreen resets any zoom or pan so the whole new data range is shown.
        chart.fitScreen();
    }

    /**
     * Expects input like {"bids":[10,1,9,2],"asks":[11,1,12,2]}, with prices and quantities
     * alternating. If either array is missing, the method returns without change. Because the
     * loops run to length / 2, a trailing unpaired value is dropped: [10, 1, 9] yields one bid.
     */
    @ReactProp(name = "data")
    public void setData(LineChart chart, String dataStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dataStr);
            JSONArray bids = jsonObject.optJSONArray("bids");
            JSONArray asks = jsonObject.optJSONArray("asks");
            if (bids == null || asks == null) return;

            OrderBookInfo marketInfo = new OrderBookInfo();

            marketInfo.bids = new ArrayList<>();
            marketInfo.asks = new ArrayList<>();

            for (int index = 0; index < bids.length() / 2; index++) {
                // org.json's optDouble returns NaN rather than throwing when an element is missing
                // or not numeric.
                Double price = bids.optDouble(index * 2);
                Double quantity = bids.optDouble(index * 2 + 1);
                OrderBookInfo.OrderItem orderItem = new OrderBookInfo.OrderItem();
                orderItem.p = price;
                orderItem.q = quantity;
                marketInfo.bids.add(orderItem);
            }

            for (int index = 0; index < asks.length() / 2; index++) {
                Double price = asks.optDouble(index * 2);
                Double quantity = asks.optDouble(index * 2 + 1);
                OrderBookInfo.OrderItem orderItem = new OrderBookInfo.OrderItem();
                orderItem.p = price;
                orderItem.q = quantity;
                marketInfo.asks.add(orderItem);
            }
            updateChart(chart, marketInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public LineChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Resolved through the skin library before initChart runs, because initChart copies
        // colorText into both axes.
        colorText = SkinCompatResources.getColor(reactContext, R.color.chart_label);
        LineChart chart = new LineChart(reactContext);
        initChart(chart);
        return chart;
    }
}

/*
 * Exposes a native chart to React Native as the "TradingView" component. createViewInstance builds
 * a TradingViewWrapper for the current activity and hands React the wrapper's ConstraintLayout.
 * Each @ReactProp setter gets the wrapper back from that layout's tag, turns the JavaScript map or
 * array into a chart model object, and forwards it. When React drops the view, the wrapper is
 * destroyed. If no wrapper can be built, a bare layout is used instead and every setter quietly
 * does nothing.
 */
package com.ixvario.react;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.mikephil.charting.components.LimitLine;
import com.ixvario.market.model.IndicatorSetting;
import com.ixvario.market.model.PrecisionInfo;
import com.ixvario.market.model.TradingViewChartProps;
import com.ixvario.market.model.TradingViewParam;
import com.ixvario.market.view.TradingViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class TradingViewManager extends SimpleViewManager<ConstraintLayout> {

    private TradingViewWrapper getViewWrapper(ConstraintLayout view) {
        try {
            // A null tag casts to null without error. A tag of any other type throws
            // ClassCastException, which is caught here and also yields null. Callers treat null as
            // "no chart attached" and return early.
            return (TradingViewWrapper) view.getTag();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null array gives an empty list rather than null, so the wrapper always receives a list.
     */
    private ArrayList<Integer> readableArray2IntList(ReadableArray list) {
        ArrayList<Integer> result = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                result.add(list.getInt(i));
            }
        }
        return result;
    }

    @ReactProp(name = "chartProps")
    public void setChartProps(ConstraintLayout view, ReadableMap value) {
        TradingViewWrapper vw = getViewWrapper(view);
        if (value == null || vw == null) {
            return;
        }

        TradingViewChartProps props = new TradingViewChartProps();
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name. It throws on
        // anything else, and nothing here catches that.
        props.colorIncrease = Color.parseColor(value.getString("colorIncrease"));
        props.colorDecrease = Color.parseColor(value.getString("colorDecrease"));

        vw.setChartProps(props);
    }

    @ReactProp(name = "indicatorSetting")
    public void setIndicatorSetting(ConstraintLayout view, ReadableMap value) {
        TradingViewWrapper vw = getViewWrapper(view);
        if (value == null || vw == null) {
            return;
        }

        IndicatorSetting indicatorSetting = new IndicatorSetting();
        indicatorSetting.main = value.getInt("main");
        indicatorSetting.sub1 = value.getInt("sub1");
        indicatorSetting.sub2 = value.getInt("sub2");

        indicatorSetting.maParams = readableArray2IntList(value.getArray("maParams"));
        indicatorSetting.emaParams = readableArray2IntList(value.getArray("emaParams"));
        indicatorSetting.bollParams = readableArray2IntList(value.getArray("bollParams"));

        vw.setIndicatorSetting(indicatorSetting);
    }

    @ReactProp(name = "param")
    public void setParam(ConstraintLayout view, ReadableMap value) {
        TradingViewWrapper vw = getViewWrapper(view);
        if (value == null || vw == null) {
            return;
        }

        TradingViewParam param = new TradingViewParam();
        param.base = value.getString("base");
        param.baseDisplay = value.getString("baseDisplay");
        param.quote = value.getString("quote");
        param.exchange = value.getString("exchange");
        param.interval = value.getString("interval");
        param.chartStyle = value.getInt("chartStyle");
        param.combineType = value.getInt("combineType");
        param.range = value.getString("range");

        // The chart style goes to the wrapper on its own, before the param object that also
        // carries it is applied.
        vw.setChartStyle(param.chartStyle);
        vw.setParam(param);
    }

    @ReactProp(name = "placedOrderLines")
    public void setPlacedOrderLines(ConstraintLayout view, final ReadableArray orderLines) {
        // A null array leaves the current order lines alone, while an empty array passes an empty
        // list on.
        if (orderLines == null) {
            return;
        }
        // The lines are built before the wrapper lookup, so they are built even when no wrapper is
        // attached.
        List<LimitLine> lines = new ArrayList<>();
        for (int i = 0; i < orderLines.size(); i++) {
            ReadableMap map = orderLines.getMap(i);
            LimitLine line = new LimitLine();
            line.setLabel(map.getString("label"));
            // The double price is narrowed to float, as LimitLine stores it.
            line.setLimit((float) map.getDouble("price"));
            // Unlike chartProps, the colour here must arrive as a packed ARGB int, not a string.
            line.setLineColor(map.getInt("color"));
            line.setTextColor(Color.WHITE);
            lines.add(line);
        }

        TradingViewWrapper vw = getViewWrapper(view);
        if (vw != null) {
            vw.setPlacedOrderLines(lines);
        }
    }

    @ReactProp(name = "precision")
    public void setPrecision(ConstraintLayout view, ReadableMap value) {
        TradingViewWrapper vw = getViewWrapper(view);
        if (value == null || vw == null) {
            return;
        }

        PrecisionInfo info = new PrecisionInfo();
        info.precision = value.getInt("precision");
        info.amount = value.getInt("amount");

        vw.setPrecision(info);
    }

    @ReactProp(name = "price")
    public void setPrice(ConstraintLayout view, double value) {
        // Zero or a negative price is ignored, so sending 0 never reaches the wrapper.
        if (value <= 0.0) {
            return;
        }

        TradingViewWrapper vw = getViewWrapper(view);
        if (vw != null) {
            vw.setPrice(value);
        }
    }

    @Override
    public String getName() {
        // JavaScript must use this exact name to look up the native component.
        return "TradingView";
    }

    @Override
    public ConstraintLayout createViewInstance(ThemedReactContext reactContext) {
        try {
            // If the cast or the wrapper constructor throws, the catch returns a plain
            // ConstraintLayout. Its tag is null, so getViewWrapper returns null for it.
            TradingViewWrapper wrapper = new TradingViewWrapper((FragmentActivity) reactContext.getCurrentActivity());
            return wrapper.getView();
        } catch (Exception e) {
            return new ConstraintLayout(reactContext);
        }
    }

    @Override
    public void onDropViewInstance(@NonNull ConstraintLayout view) {
        // The fallback layout has no wrapper, so only real charts are destroyed.
        TradingViewWrapper vw = getViewWrapper(view);
        if (vw == null) {
            return;
        }
        vw.destroy();
    }
}

/*
 * Turns a chosen indicator into MPAndroidChart data sets appended to a caller's CombinedData. Each
 * public add method takes an indicator id from the current IndicatorSetting and an axis side,
 * wraps both with the data and history in an IndicatorParam, and the private dispatcher calls the
 * matching add method. Those methods select HistoryPrice fields through small lambdas and hand
 * them to IndicatorParam, which builds one line, bar or scatter set per field, placing each candle
 * at x equal to its list index plus one. Colors come from a four-slot palette plus the increase
 * and decrease colors given through setChartProps.
 */
package com.ixvario.market.view;

import androidx.core.content.ContextCompat;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvario.charting.ColorBarDataSet;
import com.ixvario.charting.ColorBarEntry;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.IndicatorSetting;
import com.ixvario.market.model.TradingViewChartProps;
import com.ixvario.util.Func1;

import java.util.ArrayList;
import java.util.List;

public class IndicatorWrapper {

    public static final int INDICATOR_STYLE_KANDLE = 1;
    public static final int INDICATOR_STYLE_LINE = 2;


    /**
     * Ids are handed out by pre-incrementing INDICATOR_BASE in declaration order, so MA is 1, EMA
     * 2, and so on up to EMV at 23; inserting or reordering a line renumbers every id after it and
     * changes what any setting value compared with them selects.
     */
    public static final int INDICATOR_NONE = 0;
    private static int INDICATOR_BASE = INDICATOR_NONE;
    public static final int INDICATOR_MA = ++INDICATOR_BASE;
    public static final int INDICATOR_EMA = ++INDICATOR_BASE;
    public static final int INDICATOR_BOLL = ++INDICATOR_BASE; //布林通道
    public static final int INDICATOR_SAR = ++INDICATOR_BASE;
    public static final int INDICATOR_VOL = ++INDICATOR_BASE; //成交量

    public static final int INDICATOR_MACD = ++INDICATOR_BASE;
    public static final int INDICATOR_KDJ = ++INDICATOR_BASE;
    public static final int INDICATOR_RSI = ++INDICATOR_BASE;
    public static final int INDICATOR_StochRsi = ++INDICATOR_BASE; // （Stochastic RSI)
    public static final int INDICATOR_TRIX = ++INDICATOR_BASE;

    public static final int INDICATOR_OBV = ++INDICATOR_BASE; // （On-Balance Volume 能量潮）
    public static final int INDICATOR_WR = ++INDICATOR_BASE; // (Williams %R 威廉指标）
    public static final int INDICATOR_CCI = ++INDICATOR_BASE; //（顺势指标）
    public static final int INDICATOR_ROC = ++INDICATOR_BASE; // (Rate of Change变动率指标）
    public static final int INDICATOR_ATR = ++INDICATOR_BASE; //（平均真实波幅）

    public static final int INDICATOR_DMI = ++INDICATOR_BASE; // （Directional Movement Index 趋向指标）
    public static final int INDICATOR_VR = ++INDICATOR_BASE; //（Volume Volatility 成交量变异率）
    public static final int INDICATOR_PSY = ++INDICATOR_BASE; //（PSYcologicLine心理线指标）
    public static final int INDICATOR_BIAS = ++INDICATOR_BASE; // （the Old BIAS指标）
    public static final int INDICATOR_ARBR = ++INDICATOR_BASE; // （ARBR指标）

    public static final int INDICATOR_CR = ++INDICATOR_BASE; // （CR指标）
    public static final int INDICATOR_DMA = ++INDICATOR_BASE; // （Different of Moving Average 平行线差指标）
    public static final int INDICATOR_EMV = ++INDICATOR_BASE; // （EMV指标）

    /**
     * Holds the main, sub1 and sub2 indicator ids read by the public add methods; replaced whole
     * by setIndicatorSetting.
     */
    private IndicatorSetting mIndicatorSetting =  new IndicatorSetting();
    /**
     * Bar colors for the MACD histogram and volume; both stay 0 until setChartProps copies them
     * in, so call it before adding those indicators.
     */
    private int colorIncreasing = 0;
    private int colorDecreasing = 0;

    /**
     * Palette indexed by series position: slot 0 for an indicator's first series, 1 for the
     * second, 2 for the third; only DMI, with four lines, uses slot 3.
     */
    private int[] mColors = new int[4];

    /**
     * Reads the palette through the application instance, so PortfolioApplication must already
     * exist when a wrapper is constructed.
     */
    public IndicatorWrapper() {
        mColors[0] = ContextCompat.getColor(PortfolioApplication.getInstance(),R.color.color_ma5);
        mColors[1] = ContextCompat.getColor(PortfolioApplication.getInstance(),R.color.color_ma10);
        mColors[2] = ContextCompat.getColor(PortfolioApplication.getInstance(),R.color.color_ma20);
        mColors[3] = ContextCompat.getColor(PortfolioApplication.getInstance(),R.color.avg_line_color_fiat);
    }

    private void addARBR(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.ar);
        param.addLineDataSet(mColors[1], price -> price.br);
    }

    private void addATR(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.atr);
    }

    private void addBIAS(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.bias6);
        param.addLineDataSet(mColors[1], price -> price.bias12);
        param.addLineDataSet(mColors[2], price -> price.bias24);
    }

    /**
     * The middle band is added first, so it takes slot 0 and sits ahead of the upper and lower
     * bands in the LineData.
     */
    private void addBoll(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.bollMid);
        param.addLineDataSet(mColors[1], price -> price.bollUp);
        param.addLineDataSet(mColors[2], price -> price.bollLow);
    }

    private void addCCI(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.cci);
    }

    private void addCR(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.cr);
        param.addLineDataSet(mColors[1], price -> price.crMa);
    }

    private void addDMA(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.ddd);
        param.addLineDataSet(mColors[1], price -> price.dddMa);
    }

    private void addDMI(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.pdi);
        param.addLineDataSet(mColors[1], price -> price.mdi);
        param.addLineDataSet(mColors[2], price -> price.adx);
        param.addLineDataSet(mColors[3], price -> price.adxr);
    }

    private void addEMA(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.ema1);
        param.addLineDataSet(mColors[1], price -> price.ema2);
        param.addLineDataSet(mColors[2], price -> price.ema3);
    }

    private void addEMV(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.emv);
        param.addLineDataSet(mColors[1], price -> price.emva);
    }

    private void addKDJ(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.kdjK);
        param.addLineDataSet(mColors[1], price -> price.kdjD);
        param.addLineDataSet(mColors[2], price -> price.kdjJ);
    }

    private void addMA(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.ma1);
        param.addLineDataSet(mColors[1], price -> price.ma2);
        param.addLineDataSet(mColors[2], price -> price.ma3);
    }

    /**
     * Histogram bars go in before the two lines; a value below zero, including -0.0 because
     * Double.compare orders it below 0, takes the decrease color, while zero and above take the
     * increase color.
     */
    private void addMACD(IndicatorParam param) {
        param.addBarDataSet(price -> price.macdHistogram,
                price -> Double.compare(price.macdHistogram, 0) < 0 ? colorDecreasing : colorIncreasing);
        param.addLineDataSet(mColors[0], price -> price.macd);
        param.addLineDataSet(mColors[1], price -> price.macdSignal);
    }

    private void addOBV(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.obv);
        param.addLineDataSet(mColors[1], price -> price.obvMa);
    }

    private void addPSY(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.psy);
        param.addLineDataSet(mColors[1], price -> price.psyMa);
    }

    private void addROC(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.roc);
        param.addLineDataSet(mColors[1], price -> price.rocMa);
    }

    private void addRSI(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.rsi6);
        param.addLineDataSet(mColors[1], price -> price.rsi12);
        param.addLineDataSet(mColors[2], price -> price.rsi24);
    }

    /**
     * SAR is drawn as separate dots rather than a line, one per known value.
     */
    private void addSAR(IndicatorParam param) {
        param.addScatterDataSet(mColors[0], price -> price.sar);
    }

    private void addStochRsi(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.stochRsi);
        param.addLineDataSet(mColors[1], price -> price.stochRsiMa);
    }

    private void addTRIX(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.trix);
        param.addLineDataSet(mColors[1], price -> price.trixMa);
    }

    /**
     * Unlike the IndicatorParam helpers, adds a bar for every candle, clamping zero or negative
     * volume to 0, and colors it by candle direction: open above close gives the decrease color,
     * equal or rising gives increase. Returns false and adds nothing, not even the two volume
     * averages, when no candle has positive volume; e.g. volumes 0, 0, -5 yield false.
     */
    private boolean addVOL(IndicatorParam param) {
        List<BarEntry> dataSet = new ArrayList<>();
        boolean exists = false;
        for (int i = 0; i < param.historyPrices.size(); i++) {
            HistoryPrice historyPrice = param.historyPrices.get(i);
            double volume = historyPrice.volume;
            if (Double.compare(volume, 0) > 0) {
                exists = true;
            } else {
                volume = 0;
            }
            BarEntry barEntry = new ColorBarEntry(i + 1, (float) volume,
                    Double.compare(historyPrice.open, historyPrice.close) > 0 ? colorDecreasing : colorIncreasing);
            dataSet.add(barEntry);
        }

        if (!exists) {
            //全部都无volume
            return false;
        }

        // Built inline with the same settings addBarDataSet applies; the combined data must
        // already hold a BarData, since the getter's result is used directly.
        ColorBarDataSet barDataSet = new ColorBarDataSet(dataSet, "");
        barDataSet.setAxisDependency(param.dependency);
        barDataSet.setDrawValues(false);
        barDataSet.setForm(Legend.LegendForm.EMPTY);
        barDataSet.setHighlightEnabled(false);
        BarData barData = param.combinedData.getBarData();
        barData.addDataSet(barDataSet);
        param.combinedData.setData(barData);


        // The averages are added only once at least one positive volume was found, and each is
        // still skipped by addLineDataSet if all its values are UNKNOWN.
        param.addLineDataSet(mColors[0], price -> price.volMa5);
        param.addLineDataSet(mColors[1], price -> price.volMa10);

        return true;
    }

    private void addVR(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.vr);
        param.addLineDataSet(mColors[1], price -> price.vrMa);
    }

    private void addWR(IndicatorParam param) {
        param.addLineDataSet(mColors[0], price -> price.wr6);
        param.addLineDataSet(mColors[1], price -> price.wr10);
    }

    /**
     * Fills the first sub chart on the left axis from sub1; returns false for INDICATOR_NONE, an
     * unknown id, or VOL with no volume, and true for any other known id even if every series was
     * empty and nothing was drawn.
     */
    public boolean addIndicator(CombinedData combinedData, List<HistoryPrice> historyPrices) {
        IndicatorParam param = new IndicatorParam(combinedData, historyPrices, YAxis.AxisDependency.LEFT);
        return addIndicator(param, mIndicatorSetting.sub1);
    }

    /**
     * Same as addIndicator but for the second sub chart, reading sub2.
     */
    public boolean addIndicator2(CombinedData combinedData, List<HistoryPrice> historyPrices) {
        IndicatorParam param = new IndicatorParam(combinedData, historyPrices, YAxis.AxisDependency.LEFT);
        return addIndicator(param, mIndicatorSetting.sub2);
    }

    /**
     * Main chart overlays go on the right axis and the result is dropped, so a VOL main setting
     * without volume adds nothing and reports nothing.
     */
    public void addMainIndicator(CombinedData combinedData, List<HistoryPrice> historyPrices) {
        IndicatorParam param = new IndicatorParam(combinedData, historyPrices, YAxis.AxisDependency.RIGHT);
        addIndicator(param, mIndicatorSetting.main);
    }

    /**
     * Colors are copied into each bar entry when it is built, so bars added before this call keep
     * their earlier colors.
     */
    public void setChartProps(TradingViewChartProps chartProps) {
        colorIncreasing = chartProps.colorIncrease;
        colorDecreasing = chartProps.colorDecrease;
    }

    /**
     * Takes effect on the next add call; a null setting makes those calls throw when they read its
     * fields.
     */
    public void setIndicatorSetting(IndicatorSetting indicatorSetting) {
        mIndicatorSetting = indicatorSetting;
    }



    /**
     * Maps an id to its add method; every branch except VOL ends in true without checking whether
     * any data set was actually added.
     */
    private boolean addIndicator(IndicatorParam param, int indicator) {
        if (indicator == INDICATOR_MA) {
            addMA(param);
        } else if (indicator == INDICATOR_EMA) {
            addEMA(param);
        } else if (indicator == INDICATOR_BOLL) {
            addBoll(param);
        } else if (indicator == INDICATOR_SAR) {
            addSAR(param);
        } else if (indicator == INDICATOR_VOL) {
            return addVOL(param);
        } else if (indicator == INDICATOR_MACD) {
            addMACD(param);
        } else if (indicator == INDICATOR_KDJ) {
            addKDJ(param);
        } else if (indicator == INDICATOR_RSI) {
            addRSI(param);
        } else if (indicator == INDICATOR_StochRsi) {
            addStochRsi(param);
        } else if (indicator == INDICATOR_TRIX) {
            addTRIX(param);
        } else if (indicator == INDICATOR_OBV) {
            addOBV(param);
        } else if (indicator == INDICATOR_WR) {
            addWR(param);
        } else if (indicator == INDICATOR_CCI) {
            addCCI(param);
        } else if (indicator == INDICATOR_ROC) {
            addROC(param);
        } else if (indicator == INDICATOR_ATR) {
            addATR(param);
        } else if (indicator == INDICATOR_DMI) {
            addDMI(param);
        } else if (indicator == INDICATOR_VR) {
            addVR(param);
        } else if (indicator == INDICATOR_PSY) {
            addPSY(param);
        } else if (indicator == INDICATOR_BIAS) {
            addBIAS(param);
        } else if (indicator == INDICATOR_ARBR) {
            addARBR(param);
        } else if (indicator == INDICATOR_CR) {
            addCR(param);
        } else if (indicator == INDICATOR_DMA) {
            addDMA(param);
        } else if (indicator == INDICATOR_EMV) {
            addEMV(param);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Carries the target CombinedData, the candles and the axis side, so each indicator method
     * passes only a field selector and a color.
     */
    public static class IndicatorParam {

        public CombinedData combinedData;

        public List<HistoryPrice> historyPrices;

        /**
         * LEFT for the sub charts and RIGHT for the main chart, applied to every data set this
         * param builds.
         */
        private YAxis.AxisDependency dependency;

        public IndicatorParam(CombinedData combinedData,  List<HistoryPrice> historyPrices, YAxis.AxisDependency dependency) {
            this.combinedData = combinedData;
            this.historyPrices = historyPrices;
            this.dependency = dependency;
        }

        /**
         * Builds one bar set from the selected value, with each bar's color taken from colorFunc
         * once, at build time.
         */
        public void addBarDataSet(Func1<HistoryPrice, Double> func, Func1<HistoryPrice, Integer> colorFunc) {
            List<BarEntry> dataSet = new ArrayList<>();
            // x is the list index plus one, the same scheme the line, scatter and volume builders
            // use, so series from different indicators line up by candle; e.g. the third candle is
            // always at x = 3.
            for (int i = 0; i < historyPrices.size(); i++) {
                HistoryPrice historyPrice = historyPrices.get(i);
                double val = func.call(historyPrice);
                // UNKNOWN is Integer.MIN_VALUE widened exactly to -2147483648.0 and unset fields
                // hold that same double, so exact comparison skips them, leaving a gap at that x
                // instead of shifting later bars. The selector's Double is unboxed here, so it
                // must not return null.
                if (val != HistoryPrice.UNKNOWN) {
                    BarEntry barEntry = new ColorBarEntry(i + 1, (float) val, colorFunc.call(historyPrice));
                    dataSet.add(barEntry);
                }

            }

            // A series with no known value, including an empty history, adds no data set at all.
            if (dataSet.isEmpty()) {
                return;
            }
            ColorBarDataSet barDataSet = new ColorBarDataSet(dataSet, "");
            barDataSet.setAxisDependency(dependency);
            barDataSet.setDrawValues(false);
            barDataSet.setForm(Legend.LegendForm.EMPTY);
            barDataSet.setHighlightEnabled(false);
            // Setting the same BarData back makes CombinedData recompute its value bounds with the
            // new set included.
            BarData barData = combinedData.getBarData();
            barData.addDataSet(barDataSet);
            combinedData.setData(barData);
        }

        /**
         * Adds one line in the given color with no value labels or point circles; e.g. with ma1
         * UNKNOWN for the first four candles, the line's first entry is at x = 5.
         */
        public void addLineDataSet(int color, Func1<HistoryPrice, Double> func) {
            List<Entry> dataSet = new ArrayList<>();
            for (int i = 0; i < historyPrices.size(); i++) {
                HistoryPrice historyPrice = historyPrices.get(i);
                double val = func.call(historyPrice);
                if (val != HistoryPrice.UNKNOWN) {
                    // The cast to float keeps only about seven significant digits of the value
                    // shown on the chart.
                    Entry entry = new Entry(i + 1, (float) val);
                    dataSet.add(entry);
                }
            }

            if (dataSet.isEmpty()) {
                return;
            }
            LineDataSet lineDataSet = new LineDataSet(dataSet, "");
            lineDataSet.setDrawValues(false);
            lineDataSet.setColors(new int[]{color});
            lineDataSet.setDrawCircles(false);
            lineDataSet.setForm(Legend.LegendForm.EMPTY);
            lineDataSet.setHighlightEnabled(false);
            lineDataSet.setAxisDependency(dependency);
            // As with bars, a LineData must already be present in the combined data, since its
            // getter's result is used directly.
            LineData lineData = combinedData.getLineData();
            lineData.addDataSet(lineDataSet);
            combinedData.setData(lineData);
        }

        /**
         * Marks each known value as a hollow circle; in the shown code only SAR uses it.
         */
        public void addScatterDataSet(int color, Func1<HistoryPrice, Double> func) {
            List<Entry> dataSet = new ArrayList<>();
            for (int i = 0; i < historyPrices.size(); i++) {
                HistoryPrice historyPrice = historyPrices.get(i);
                double val = func.call(historyPrice);
                if (val != HistoryPrice.UNKNOWN) {
                    Entry entry = new Entry(i + 1, (float) val);
                    dataSet.add(entry);
                }
            }

            if (dataSet.isEmpty()) {
                return;
            }

            ScatterDataSet scatterDataSet = new ScatterDataSet(dataSet, "");
            scatterDataSet.setDrawValues(false);
            scatterDataSet.setHighlightEnabled(false);
            scatterDataSet.setForm(Legend.LegendForm.EMPTY);
            scatterDataSet.setAxisDependency(dependency);
            scatterDataSet.setColor(color);
            scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            scatterDataSet.setScatterShapeSize(6);
            scatterDataSet.setScatterShapeHoleRadius(3);
            // A ScatterData must already be present in the combined data, since its getter's
            // result is used directly.
            ScatterData scatterData = combinedData.getScatterData();
            scatterData.addDataSet(scatterDataSet);
            combinedData.setData(scatterData);
        }
    }

}

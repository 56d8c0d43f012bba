/*
 * Computes technical indicators for a candle history and writes the results onto each HistoryPrice
 * bar in place. calcIndicators is the only public entry point. Some indicators are computed by
 * rolling loops directly over history_price. Others copy high, low, close and volume into arrays
 * held by an IndicatorParam and call the TA-Lib Core, then map its output back onto bars. Bars
 * inside an indicator's warm-up range keep whatever value they already held. Some steps read
 * fields that earlier steps wrote, so the order of calls in calcIndicators matters.
 */
package com.ixvario.market.model;

import com.ixvario.util.Action2;
import com.ixvario.util.Func1;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.RetCode;


import java.util.ArrayList;
import java.util.List;

public class TradingViewData {
    public String base;
    public String quote;
    public String intervalType;
    public String market;
    public TradingViewParam param;
    public int error_code;
    public String error_message;
    /**
     * List index order is treated as time order: the bar at i treats the bar at i-1 as its
     * predecessor.
     */
    public List<HistoryPrice> history_price;
    public boolean pre_has_more;

    public void calcIndicators(IndicatorSetting setting) {
        // With no bars nothing is computed and no bar is touched.
        if (history_price == null || history_price.isEmpty()) {
            return;
        }

        // A null setting throws NullPointerException here. A parameter list shorter than required
        // falls back to the default periods, and any extra entries are ignored.
        ArrayList<Integer> maParams = setting.maParams;
        if (maParams != null && maParams.size() >= 3) {
            calcMA(maParams.get(0), maParams.get(1), maParams.get(2));
        } else {
            calcMA();
        }

        ArrayList<Integer> emaParams = setting.emaParams;
        if (emaParams != null && emaParams.size() >= 3) {
            calcEMA(emaParams.get(0), emaParams.get(1), emaParams.get(2));
        } else {
            calcEMA();
        }

        ArrayList<Integer> bollParams = setting.bollParams;
        if (bollParams != null && bollParams.size() >= 2) {
            calcBoll(bollParams.get(0), bollParams.get(1));
        } else {
            calcBoll();
        }
        // SAR returns early on fewer than two bars, because its first value needs bars 0 and 1.
        calcSAR();

        // The arrays are filled once and shared by every TA-Lib based call below. They stay valid
        // because those calls only write indicator fields, never high, low, close or volume.
        IndicatorParam indicatorParam = new IndicatorParam(history_price.size());
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice tvData = history_price.get(i);
            indicatorParam.highData[i] = tvData.high;
            indicatorParam.lowData[i] = tvData.low;
            indicatorParam.closeData[i] = tvData.close;
            indicatorParam.volumeData[i] = tvData.volume;
        }

        calcMACD();
        calcKDJ();
        calcRSI(indicatorParam);
        calcStochRsi(indicatorParam);
        calcTRIX(indicatorParam);
        calcOBV(indicatorParam);
        calcWR(indicatorParam);
        calcCCI(indicatorParam);
        calcROC(indicatorParam);
        calcATR(indicatorParam);
        calcDMI(indicatorParam);
        calcVR();
        calcPSY();
        calcBIAS();
        calcMAVOL(indicatorParam);
        calcARBR();
        calcCR();
        // calcDMA reads ma2, which calcMA set above, so it must run after the MA step. With custom
        // maParams, ma2 uses maParams.get(1) instead of 10.
        calcDMA();
        calcEMV();
    }

    /**
     * MACD with fixed periods 12, 26 and 9. Each EMA is seeded with the simple average of its
     * first window and then updated with alpha = 2/(n+1), for example 2/13 ≈ 0.154 for the 12
     * period.
     */
    private void calcMACD() {
        double EMA12 = 0, EMA26 = 0;
        double DEA = 0;
        double a12 = 2.0 / (12 + 1);
        double a26 = 2.0 / (26 + 1);
        double a9 = 2.0 / (9 + 1);
        // Work starts at bar 11, the first bar with 12 closes. Lists shorter than 12 bars get no
        // MACD values.
        for (int i = 11; i < history_price.size(); i++) {
            if (i == 11) {
                double total = 0;
                for (int j = 0; j <= 11; j++) {
                    total += history_price.get(j).close;
                }
                EMA12 = total / 12;
            } else {
                HistoryPrice historyPrice = history_price.get(i);
                double close = historyPrice.close;
                EMA12 = a12 * close + ((1 - a12) * EMA12);

                // macd exists from bar 25 on, where the 26-bar EMA has its first value.
                if (i >= 25) {
                    if (i == 25) {
                        double total = 0;
                        for (int j = 0; j <= 25; j++) {
                            total += history_price.get(j).close;
                        }
                        EMA26 = total / 26;
                        historyPrice.macd = EMA12 - EMA26;
                    } else {
                        EMA26 = a26 * close + ((1 - a26) * EMA26);
                        historyPrice.macd = EMA12 - EMA26;

                        // The signal needs nine macd values, which first exist at bar 33 (bars
                        // 25..33).
                        if (i >= 33) {
                            if (i == 33) {
                                // first signal value is the plain average of the last 9 MACD values
                                double total = 0.0d;
                                for (int j = 25; j <= 33; j++) {
                                    total += history_price.get(j).macd;
                                }
                                DEA = total / 9;
                                historyPrice.macdSignal = DEA;
                            } else {
                                DEA = a9 * historyPrice.macd + ((1 - a9) * DEA);
                                historyPrice.macdSignal = DEA;
                            }
                            // The histogram is twice the gap between MACD and signal. For example,
                            // macd 1.5 and signal 1.0 give 1.0.
                            historyPrice.macdHistogram = (historyPrice.macd - historyPrice.macdSignal) * 2;
                        }
                    }
                }
            }
        }
    }

    private void calcMACD(int unused) {
    }

    /**
     * KDJ over a 9-bar high/low window, with K and D both starting from 50 and carried from bar to
     * bar.
     */
    private void calcKDJ() {
        double preK = 50, preD = 50;
        int N = 9;
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice historyPrice = history_price.get(i);
            int start = i - N + 1;
            if (start < 0) {
                start = 0;
            }
            double max = historyPrice.high;
            double min = historyPrice.low;
            // The window covers up to 8 earlier bars plus the current one. Near the start it
            // shrinks to the bars that exist, so bar 3 uses bars 0..3.
            for (int j = start; j < i; j++) {
                HistoryPrice tmp = history_price.get(j);
                if (max < tmp.high) {
                    max = tmp.high;
                }
                if (min > tmp.low) {
                    min = tmp.low;
                }
            }
            // A flat window would divide by zero. The bar is skipped, keeps its old K/D/J, and
            // preK/preD carry over unchanged to the next bar.
            if (max == min) {
                continue;
            }
            double rsvValue = (historyPrice.close - min) / (max - min) * 100;
            // Worked example: preK 50, preD 50, RSV 80 gives K = 60, D = (100+60)/3 ≈ 53.33 and J
            // = 180 - 106.67 ≈ 73.33.
            double k = (preK * 2.0 + rsvValue) / 3.0;
            preK = k;
            historyPrice.kdjK = k;

            double d = (preD * 2.0 + preK) / 3.0;
            preD = d;
            historyPrice.kdjD = d;

            historyPrice.kdjJ = 3.0 * preK - 2.0 * preD;
        }
    }

    private void calcMA() {
        calcMA(5, 10, 20);
    }

    private void calcEMA() {
        calcEMA(5, 10, 20);
    }

    private void calcRSI(int period, Action2<HistoryPrice, Double> setRSI) {
        int startIndex = period - 1;
        double fenziSum = 0;
        double fenmuSum = 0;
        for (int i = startIndex; i < history_price.size(); i++) {
            double totalUp = 0;
            double totalLow = 0;
            for (int j = i - period + 1; j <= i; j++) {
                HistoryPrice tmp = history_price.get(j);
                double fluctuation;
                if (j == 0) {
                    fluctuation = tmp.close - tmp.open;
                } else {
                    fluctuation = tmp.close - history_price.get(j - 1).close;
                }
                if (Double.compare(fluctuation, 0.0D) < 0) {
                    totalLow -= fluctuation;
                } else {
                    totalUp += fluctuation;
                }
            }
            double avgUp = totalUp / period;
            double avgLow = totalLow / period;
            if (i >= period) {
                HistoryPrice data = history_price.get(i);
                double fluctuation = data.close - history_price.get(i - 1).close;
                double UP = 0;
                double Low = 0;
                if (Double.compare(fluctuation, 0.0D) < 0) {
                    Low = 0 - fluctuation;
                } else {
                    UP = 0 + fluctuation;
                }
                fenziSum = (fenziSum * startIndex + UP) / period;
                fenmuSum = (fenmuSum * startIndex + Low) / period;
                avgUp = fenziSum;
                avgLow = fenmuSum;
            }
            double rsi = 100d - 100d / (1d + (avgUp / avgLow));
            setRSI.call(history_price.get(i), rsi);
        }
    }

    /**
     * RSI for periods 6, 12 and 24. Each run overwrites the shared output buffers before its own
     * parseResult reads them.
     */
    private void calcRSI(IndicatorParam indicatorParam) {
        calcRSI(6, indicatorParam, (p, rsi6) -> p.rsi6 = rsi6);
        calcRSI(12, indicatorParam, (p, rsi12) -> p.rsi12 = rsi12);
        calcRSI(24, indicatorParam, (p, rsi24) -> p.rsi24 = rsi24);
    }

    /**
     * On any return code other than Success no bar is written for this period.
     */
    private void calcRSI(int period, IndicatorParam indicatorParam, Action2<HistoryPrice, Double> setRSI) {
        RetCode retCode = indicatorParam.taLib.rsi(indicatorParam.start, indicatorParam.end, indicatorParam.closeData, period,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult(setRSI);
        }
    }

    /**
     * Stochastic RSI with a 14 RSI period, a 14 stochastic period and a 3-bar simple average. The
     * main line goes to outBuffer and its average to outBuffer2.
     */
    private void calcStochRsi(IndicatorParam indicatorParam) {
        int timePeriod = 14;
        RetCode retCode = indicatorParam.taLib.stochRsi(indicatorParam.start, indicatorParam.end, indicatorParam.closeData,
                timePeriod, timePeriod, 3, MAType.Sma, indicatorParam.outBegIdx, indicatorParam.outNBElement,
                indicatorParam.outBuffer, indicatorParam.outBuffer2);
        if (retCode != RetCode.Success) {
            return;
        }
        // Output slot i belongs to bar outBegIdx + i, the same mapping that parseResult uses for
        // single-output calls.
        for (int i = 0; i < indicatorParam.outNBElement.value; i++) {
            HistoryPrice p = history_price.get(indicatorParam.outBegIdx.value + i);
            p.stochRsi = indicatorParam.outBuffer[i];
            p.stochRsiMa = indicatorParam.outBuffer2[i];
        }
    }

    /**
     * TRIX over 12 bars, then a 9-bar moving average of the trix values written just before it.
     */
    private void calcTRIX(IndicatorParam indicatorParam) {
        RetCode retCode = indicatorParam.taLib.trix(indicatorParam.start, indicatorParam.end,
                indicatorParam.closeData, 12, indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, value) -> p.trix = value);
            // The range end is exclusive. The average is only taken over bars that received a trix
            // value, so trixMa starts 8 bars after the first trix.
            indicatorParam.calcMA(indicatorParam.outBegIdx.value, indicatorParam.outBegIdx.value + indicatorParam.outNBElement.value,
                    9, p -> p.trix, (p, trixMa) -> p.trixMa = trixMa);
        }
    }

    /**
     * OBV from close and volume, followed by a 30-bar moving average over the OBV values.
     */
    private void calcOBV(IndicatorParam indicatorParam) {
        RetCode retCode = indicatorParam.taLib.obv(indicatorParam.start, indicatorParam.end,
                indicatorParam.closeData, indicatorParam.volumeData, indicatorParam.outBegIdx,
                indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, obv) -> p.obv = obv);
            indicatorParam.calcMA(indicatorParam.outBegIdx.value, indicatorParam.outBegIdx.value + indicatorParam.outNBElement.value,
                    30, p -> p.obv, (p, obvMa) -> p.obvMa = obvMa);
        }
    }

    /**
     * TA-Lib's Williams %R runs from -100 to 0. The sign flip stores it as 0..100.
     */
    private void calcWR(IndicatorParam indicatorParam) {
        calcWR(indicatorParam, 6, (p, wr) -> p.wr6 = -wr);
        calcWR(indicatorParam, 10, (p, wr) -> p.wr10 = -wr);
    }

    private void calcWR(IndicatorParam indicatorParam, int period, Action2<HistoryPrice, Double> setWR) {
        RetCode retCode = indicatorParam.taLib.willR(indicatorParam.start, indicatorParam.end, indicatorParam.highData,
                indicatorParam.lowData, indicatorParam.closeData, period, indicatorParam.outBegIdx,
                indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult(setWR);
        }
    }

    /**
     * CCI over 20 bars from high, low and close.
     */
    private void calcCCI(IndicatorParam indicatorParam) {
        RetCode retCode = indicatorParam.taLib.cci(indicatorParam.start, indicatorParam.end,
                indicatorParam.highData, indicatorParam.lowData, indicatorParam.closeData, 20,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, cci) -> p.cci = cci);
        }
    }

    /**
     * ROC over 12 bars, then a 6-bar moving average of the roc values over the bars that have
     * them.
     */
    private void calcROC(IndicatorParam indicatorParam) {
        RetCode retCode = indicatorParam.taLib.roc(indicatorParam.start, indicatorParam.end, indicatorParam.closeData,
                12, indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, roc) -> p.roc = roc);
            indicatorParam.calcMA(indicatorParam.outBegIdx.value, indicatorParam.outBegIdx.value + indicatorParam.outNBElement.value,
                    6, p -> p.roc, (p, rocMa) -> p.rocMa = rocMa);
        }
    }

    /**
     * Bollinger bands with window n and width k standard deviations. Mid is the simple average and
     * the bands sit k times the population standard deviation away from it.
     */
    private void calcBoll(int n, int k) {
        double total = 0;
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);
            total += tmp.close;
            if (i == 0) {
                // A single bar has zero spread, so all three lines equal its close.
                tmp.bollMid = tmp.close;
                tmp.bollUp = tmp.close;
                tmp.bollLow = tmp.close;
            } else {
                // Before n bars exist, mid is the running average of all bars so far. After that,
                // total becomes a sliding sum that drops the close that left the window.
                if (i < n) {
                    tmp.bollMid = total / (i + 1);
                } else {
                    total -= history_price.get(i - n).close;
                    tmp.bollMid = total / n;
                }

                // The deviation window matches the averaging window. For n = 20 and i = 5 it spans
                // bars 0..5, six values.
                int currNSize = i - n + 1;
                if (currNSize < 0) {
                    currNSize = 0;
                }
                double md = 0;
                for (int j = currNSize; j <= i; j++) {
                    HistoryPrice t = history_price.get(j);
                    md += (t.close - tmp.bollMid) * (t.close - tmp.bollMid);
                }
                // Dividing by the count rather than count-1 gives the population deviation.
                md = Math.sqrt(md / (i - currNSize + 1));
                tmp.bollUp = tmp.bollMid + (k * md);
                tmp.bollLow = tmp.bollMid - (k * md);
            }
        }
    }

    private void calcBoll() {
        calcBoll(20, 2);
    }

    /**
     * BIAS is the percent distance of close from its n-bar average. Close 105 against an average
     * of 100 gives 5.
     */
    private void calcBIAS(int period, Action2<HistoryPrice, Double> setBias) {
        int startIndex = period - 1;
        double total = 0;
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);
            total += tmp.close;
            if (i >= startIndex) {
                // From bar n on, the sum drops the close that left the window, so it always holds
                // exactly n closes.
                if (i >= period) {
                    total -= history_price.get(i - period).close;
                }
                double ma = total / period;
                setBias.call(tmp, (tmp.close - ma) * 100 / ma);
            }
        }
    }

    private void calcBIAS() {
        calcBIAS(6, (p, bias) -> p.bias6 = bias);
        calcBIAS(12, (p, bias) -> p.bias12 = bias);
        calcBIAS(24, (p, bias) -> p.bias24 = bias);
    }

    /**
     * Average true range over 14 bars.
     */
    private void calcATR(IndicatorParam indicatorParam) {
        RetCode retCode = indicatorParam.taLib.atr(indicatorParam.start, indicatorParam.end,
                indicatorParam.highData, indicatorParam.lowData, indicatorParam.closeData, 14,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, atr) -> p.atr = atr);
        }
    }

    /**
     * The four DMI calls reuse the same output buffers, so each parseResult must run before the
     * next call overwrites them. +DI and -DI use 14 bars, ADX and ADXR use 6.
     */
    private void calcDMI(IndicatorParam indicatorParam) {
        RetCode retCode = indicatorParam.taLib.plusDI(indicatorParam.start, indicatorParam.end,
                indicatorParam.highData, indicatorParam.lowData, indicatorParam.closeData, 14,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, value) -> p.pdi = value);
        }

        retCode = indicatorParam.taLib.minusDI(indicatorParam.start, indicatorParam.end,
                indicatorParam.highData, indicatorParam.lowData, indicatorParam.closeData, 14,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, value) -> p.mdi = value);
        }

        retCode = indicatorParam.taLib.adx(indicatorParam.start, indicatorParam.end,
                indicatorParam.highData, indicatorParam.lowData, indicatorParam.closeData, 6,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, value) -> p.adx = value);
        }

        retCode = indicatorParam.taLib.adxr(indicatorParam.start, indicatorParam.end,
                indicatorParam.highData, indicatorParam.lowData, indicatorParam.closeData, 6,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult((p, value) -> p.adxr = value);
        }
    }

    /**
     * VR over a 26-bar window. Volumes of rising, falling and flat bars are summed separately, and
     * half of the flat volume counts on each side.
     */
    private void calcVR() {
        double av6 = 0, bv6 = 0, cv6 = 0;
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);

            int ret = Double.compare(tmp.open, tmp.close);
            if (ret < 0) {
                av6 += tmp.volume;
            } else if (ret > 0) {
                bv6 += tmp.volume;
            } else {
                cv6 += tmp.volume;
            }

            // The first value is at bar 25, when 26 bars are summed. From bar 26 on, the volume of
            // bar i-26 is removed from the sum it was added to.
            if (i >= 25) {
                if (i >= 26) {
                    HistoryPrice data = history_price.get(i - 26);
                    ret = Double.compare(data.open, data.close);
                    if (ret < 0) {
                        av6 -= data.volume;
                    } else if (ret > 0) {
                        bv6 -= data.volume;
                    } else {
                        cv6 -= data.volume;
                    }
                }

                // Worked example: rising 600, falling 300, flat 200 gives (600+100)/(300+100)*100
                // = 175. A zero denominator stores 0.
                if (bv6 + cv6 / 2 > 0) {
                    tmp.vr = (av6 + cv6 / 2) / (bv6 + cv6 / 2) * 100;
                } else {
                    tmp.vr = 0;
                }
            }
        }

        // vrMa averages six vr values and starts at bar 30, whose window 25..30 contains only bars
        // that have vr.
        for (int i = 30; i < history_price.size(); i++) {
            double total = 0;
            int period = 6;
            for (int j = i - period + 1; j <= i; j++) {
                total += history_price.get(j).vr;
            }
            history_price.get(i).vrMa = total / period;
        }
    }

    private void calcMAVOL(IndicatorParam indicatorParam) {
        calcMAVOL(indicatorParam, 5, (p, val) -> p.volMa5 = val);
        calcMAVOL(indicatorParam, 10, (p, val) -> p.volMa10 = val);
    }

    private void calcMAVOL(IndicatorParam indicatorParam, int period, Action2<HistoryPrice, Double> setMAVOL) {
        RetCode retCode = indicatorParam.taLib.sma(indicatorParam.start, indicatorParam.end, indicatorParam.volumeData, period,
                indicatorParam.outBegIdx, indicatorParam.outNBElement, indicatorParam.outBuffer);
        if (retCode == RetCode.Success) {
            indicatorParam.parseResult(setMAVOL);
        }
    }

    /**
     * PSY is the share of up bars over the last 12, in percent, with a 6-bar average.
     */
    private void calcPSY() {
        int sum = 0;
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);
            int ret = Double.compare(tmp.open, tmp.close);
            // A bar with close equal to open counts as up.
            if (ret <= 0) {
                sum += 1;
            }

            if (i >= 11) {
                if (i >= 12) {
                    HistoryPrice tmp2 = history_price.get(i - 12);
                    ret = Double.compare(tmp2.open, tmp2.close);
                    if (ret <= 0) {
                        sum -= 1;
                    }
                }

                // For example, 9 up bars out of 12 give 75.
                tmp.psy = sum * 100.0d / 12;

                // psyMa starts at bar 17, so its window 12..17 holds only bars that already have
                // psy.
                if (i >= 17) {
                    double total = 0d;
                    for (int j = i - 6 + 1; j <= i; j++) {
                        total += history_price.get(j).psy;
                    }
                    tmp.psyMa = total / 6;
                }
            }
        }
    }

    /**
     * AR and BR over 26 bars. AR compares high-open with open-low. BR compares high with the
     * previous close against the previous close with low.
     */
    private void calcARBR() {
        double HR6AR = 0, OPR6AR = 0;
        double HR6BR = 0, CR6BR = 0;
        // The loop starts at 1 because BR needs the previous close. At bar 26 the sums therefore
        // cover bars 1..26, 26 bars.
        for (int i = 1; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);
            HistoryPrice tmp2 = history_price.get(i - 1);
            HR6AR += tmp.high - tmp.open;
            OPR6AR += tmp.open - tmp.low;

            HR6BR += tmp.high - tmp2.close;
            CR6BR += tmp2.close - tmp.low;

            // From bar 27 on, the contribution of bar i-26, together with its own predecessor, is
            // removed, keeping 26 terms.
            if (i >= 26) {
                if (i > 26) {
                    HistoryPrice tmp3 = history_price.get(i - 26);
                    HistoryPrice tmp4 = history_price.get(i - 26 - 1);
                    HR6AR -= tmp3.high - tmp3.open;
                    OPR6AR -= tmp3.open - tmp3.low;

                    HR6BR -= tmp3.high - tmp4.close;
                    CR6BR -= tmp4.close - tmp3.low;
                }

                // A zero denominator leaves that field unchanged rather than dividing by zero.
                if (OPR6AR != 0) {
                    tmp.ar = HR6AR * 100 / OPR6AR;
                }
                if (CR6BR != 0) {
                    tmp.br = HR6BR * 100 / CR6BR;
                }
            }
        }
    }

    /**
     * CR over 26 bars, measuring each high and low against the previous bar's average of open,
     * high, low and close. crMa averages six CR values.
     */
    private void calcCR() {
        double HR26CR = 0, HOR26CR = 0, CR26CR = 0;
        for (int i = 1; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);
            HistoryPrice tmp2 = history_price.get(i - 1);

            // The reference price is the mean of the previous bar's four prices. 10, 12, 8, 10
            // give 10.
            double ml = (tmp2.high + tmp2.low + tmp2.open + tmp2.close) / 4.0;

            HR26CR += tmp.high - ml;
            HOR26CR += ml - tmp.low;

            if (i >= 26) {
                if (i > 26) {
                    HistoryPrice tmp3 = history_price.get(i - 26);
                    HistoryPrice tmp4 = history_price.get(i - 26 - 1);
                    double ml2 = (tmp4.high + tmp4.low + tmp4.open + tmp4.close) / 4.0;
                    HR26CR -= tmp3.high - ml2;
                    HOR26CR -= ml2 - tmp3.low;
                }

                // Only computed values enter the running sum used for crMa.
                if (HOR26CR != 0.0) {
                    tmp.cr = HR26CR * 100 / HOR26CR;
                    CR26CR += tmp.cr;
                }

                // At bar 31 the sum holds CR from bars 26..31, six values. From bar 32 on, bar i-6
                // is dropped.
                if (i >= 31) {
                    if (i >= 32) {
                        HistoryPrice tmp5 = history_price.get(i - 6);
                        if (tmp5.cr != -2.147483648E9) {
                            CR26CR -= tmp5.cr;
                        }
                    }
                    tmp.crMa = CR26CR / 6;
                }
            }
        }
    }

    /**
     * ddd is ma2 minus the 50-bar close average, starting at bar 49. dddMa averages ddd over 10
     * bars starting at bar 58, covering bars 49..58.
     */
    private void calcDMA() {
        // total_50 is a sliding sum of closes and total_10 a sliding sum of ddd values.
        double total_10 = 0, total_50 = 0;
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);
            total_50 += tmp.close;
            if (i >= 49) {
                if (i >= 50) {
                    total_50 -= history_price.get(i - 50).close;
                }

                double ma_50 = total_50 / 50;
                // The assignment stores ddd on the bar and adds the same value to the 10-bar sum
                // in one expression.
                total_10 += tmp.ddd = tmp.ma2 - ma_50;

                if (i >= 58) {
                    if (i >= 59) {
                        // Dropping the ddd of bar i-10 keeps the sum at exactly ten values.
                        total_10 -= history_price.get(i - 10).ddd;
                    }
                    tmp.dddMa = total_10 / 10;
                }
            }
        }
    }

    /**
     * EMV compares how far the mid range moved from the previous bar with volume per unit of
     * range, plus a 14-bar average.
     */
    private void calcEMV() {
        double total = 0;
        boolean start = false;
        for (int i = 1; i < history_price.size(); i++) {
            HistoryPrice tmp = history_price.get(i);
            HistoryPrice tmp2 = history_price.get(i - 1);

            double v = tmp.volume;
            // Once any bar has positive volume, every later bar is processed even if its own
            // volume is zero.
            if (v > 0) {
                start = true;
            }

            if (start) {
                // A bar with high equal to low divides by zero here. The check below filters that
                // case.
                double ev = v / (tmp.high - tmp.low);
                double h = tmp.high;
                double l = tmp.low;
                double ph = tmp2.high;
                double pl = tmp2.low;

                // em is the change in (high+low)/2 from the previous bar. For example, 11+9
                // against 10+8 gives 1.
                double em = (h + l - ph - pl) / 2d;
                // A zero or undefined ev (zero volume, on a range or on a flat bar) leaves emv
                // unset and out of the total.
                if (ev != 0 && !Double.isNaN(ev)) {
                    tmp.emv = em / ev;
                    total += tmp.emv;
                }

                // From bar 14 on, emva divides by 14 no matter how many of the summed bars
                // actually received an emv.
                if (i >= 14) {
                    if (i > 14) {
                        double val = history_price.get(i - 14).emv;
                        if (val != -2.147483648E9) {
                            total -= val;
                        }
                    }
                    tmp.emva = total / 14;
                }
            }
        }
    }

    /**
     * Simple moving averages over three periods, stored as ma1, ma2 and ma3.
     */
    private void calcMA(int n1, int n2, int n3) {
        calcMA(n1, (p, ma) -> p.ma1 = ma);
        calcMA(n2, (p, ma) -> p.ma2 = ma);
        calcMA(n3, (p, ma) -> p.ma3 = ma);
    }

    /**
     * Sliding-sum average. With n = 5 the first value is on bar 4, and later bars replace the
     * oldest close with the newest one.
     */
    private void calcMA(int n, Action2<HistoryPrice, Double> setMA) {
        int startIndex = n - 1;
        double total = 0;
        for (int i = 0; i < history_price.size(); i++) {
            HistoryPrice data = history_price.get(i);
            total += data.close;
            if (i >= startIndex) {
                if (i > startIndex) {
                    total -= history_price.get(i - n).close;
                }
                setMA.call(data, total / n);
            }
        }
    }

    /**
     * Each EMA reads its own stored value on the previous bar, so it is passed both a getter and a
     * setter for the same field.
     */
    private void calcEMA(int n1, int n2, int n3) {
        calcEMA(n1, p -> p.ema1, (p, ema) -> p.ema1 = ema);
        calcEMA(n2, p -> p.ema2, (p, ema) -> p.ema2 = ema);
        calcEMA(n3, p -> p.ema3, (p, ema) -> p.ema3 = ema);
    }

    /**
     * Seeded with the simple average of the first n closes at bar n-1, then a*close +
     * (1-a)*previous with a = 2/(n+1), for example 1/3 for n = 5.
     */
    private void calcEMA(int n, Func1<HistoryPrice, Double> getPrevEma, Action2<HistoryPrice, Double> setEma) {
        int startIndex = n - 1;
        double a = 2.0 / (n + 1);
        for (int i = startIndex; i < history_price.size(); i++) {
            HistoryPrice data = history_price.get(i);
            if (i == startIndex) {
                double total = 0;
                for (int j = 0; j <= i; j++) {
                    total += history_price.get(j).close;
                }
                setEma.call(data, total / n);
            } else {
                HistoryPrice prev = history_price.get(i - 1);
                // This reads the previous bar's stored EMA, so bars must be processed in ascending
                // order.
                setEma.call(data, a * data.close + ((1 - a) * getPrevEma.call(prev)));
            }
        }
    }

    /**
     * Parabolic SAR with an acceleration factor that starts at 0.02, grows by 0.02 on each new
     * extreme and is capped at 0.2.
     */
    private void calcSAR() {
        if (history_price.size() < 2) {
            return;
        }

        int start = 1;
        HistoryPrice data0 = history_price.get(0);
        HistoryPrice data1 = history_price.get(start);
        // The starting direction comes from bar 0 alone: a close at or above the open starts an
        // uptrend.
        boolean up = Double.compare(data0.close, data0.open) >= 0;
        // The first SAR is the lowest low (uptrend) or highest high (downtrend) of bars 0 and 1,
        // and the extreme point is bar 1's high or low.
        data1.sar = getTrendFirstSar(0, start, up);
        double extremePoint = getExtremePoint(data1, up);
        double a = 0.02;

        for (int i = start + 1; i < history_price.size(); i++) {
            HistoryPrice c = history_price.get(i);
            HistoryPrice p = history_price.get(i - 1);
            HistoryPrice p2 = history_price.get(i - 2);
            double curSar;
            boolean follow;
            if (up) {
                // For example, previous SAR 10, extreme 12 and a = 0.02 give 10.04. That value is
                // then capped by the lows of the two previous bars so it cannot move above them.
                curSar = p.sar + a * (extremePoint - p.sar);
                if (Double.compare(curSar, p2.low) > 0) {
                    curSar = p2.low;
                }
                if (Double.compare(curSar, p.low) > 0) {
                    curSar = p.low;
                }
                // follow becomes true when the current bar trades through the projected SAR, which
                // triggers the reversal branch below.
                follow = Double.compare(curSar, c.low) > 0;
            } else {
                curSar = p.sar - a * (p.sar - extremePoint);
                if (Double.compare(curSar, p2.high) < 0) {
                    curSar = p2.high;
                }
                if (Double.compare(curSar, p.high) < 0) {
                    curSar = p.high;
                }
                follow = Double.compare(curSar, c.high) < 0;
            }

            if (!follow) {
                c.sar = curSar;
                double point = getExtremePoint(c, up);
                // A new extreme is a higher high in an uptrend or a lower low in a downtrend.
                boolean enhanced = up ? Double.compare(point, extremePoint) > 0 : Double.compare(point, extremePoint) < 0;
                if (enhanced) {
                    if (a < 0.2) {
                        a += 0.02;
                        extremePoint = point;
                        if (a > 0.2) {
                            a = 0.2;
                        }
                    } else {
                        extremePoint = point;
                    }
                }
            } else {
                // trend reversal
                up = !up;
                extremePoint = getExtremePoint(c, up);
                // After a reversal the SAR restarts at the extreme of all bars from the previous
                // trend's start through the current bar, and start moves to this bar.
                c.sar = getTrendFirstSar(start, i, up);
                a = 0.02;
                start = i;
            }
        }
    }

    /**
     * Returns the lowest low (up) or highest high (down) over bars start..end inclusive.
     */
    private double getTrendFirstSar(int start, int end, boolean up) {
        double result;
        HistoryPrice pre = history_price.get(start);
        if (up) {
            result = pre.low;
        } else {
            result = pre.high;
        }

        for (int j = start + 1; j <= end; j++) {
            HistoryPrice pre2 = history_price.get(j);
            if (up) {
                if (Double.compare(pre2.low, result) < 0) {
                    result = pre2.low;
                }
            } else {
                if (Double.compare(pre2.high, result) > 0) {
                    result = pre2.high;
                }
            }
        }
        return result;
    }

    private double getExtremePoint(HistoryPrice p, boolean up) {
        return up ? p.high : p.low;
    }

    /**
     * Inner class, so it reads the enclosing history_price directly. The input arrays, the TA-Lib
     * Core and the output holders are shared by every call that receives the same instance.
     */
    public class IndicatorParam {
        public final int start = 0;
        public final int end;
        public double[] closeData;
        public double[] highData;
        public double[] lowData;
        public double[] volumeData;
        public Core taLib = new Core();
        /**
         * TA-Lib fills outBegIdx with the first input index that has output and outNBElement with
         * the number of values written. Each call overwrites both.
         */
        public MInteger outBegIdx = new MInteger();
        public MInteger outNBElement = new MInteger();
        public double[] outBuffer;
        public double[] outBuffer2;

        /**
         * The output buffers are sized to the input length, which is enough for any single-output
         * result over the range 0..size-1.
         */
        public IndicatorParam(int size) {
            this.end = size - 1;
            this.highData = new double[size];
            this.lowData = new double[size];
            this.closeData = new double[size];
            this.volumeData = new double[size];
            this.outBuffer = new double[size];
            this.outBuffer2 = new double[size];
        }

        /**
         * Recomputes each window sum from scratch, writing to bars from+n-1 up to to-1. For
         * example, from 11, to 100 and n 9 writes bars 19..99.
         */
        public void calcMA(int from, int to, int n, Func1<HistoryPrice, Double> getSource, Action2<HistoryPrice, Double> setMA) {
            for (int i = from + n - 1; i < to; i++) {
                double total = 0;
                // The pre-increment in the condition makes j run from i-n+1 through i, exactly n
                // bars.
                for (int j = i - n; ++j <= i; ) {
                    total += getSource.call(history_price.get(j));
                }
                setMA.call(history_price.get(i), total / n);
            }
        }

        /**
         * Must be called right after the TA-Lib call whose results it maps, since the next call
         * reuses outBuffer and the index holders.
         */
        public void parseResult(Action2<HistoryPrice, Double> setter) {
            for (int i = 0; i < outNBElement.value; i++) {
                HistoryPrice p = history_price.get(outBegIdx.value + i);
                double value = outBuffer[i];
                setter.call(p, value);
            }
        }
    }
}

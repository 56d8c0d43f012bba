/*
 * Computes technical indicators over a list of price bars and writes each result back into fields
 * of the same HistoryPrice objects, so the list is both input and output. calcIndicators is the
 * single public entry point; it returns at once on a null or empty list, then runs hand-written
 * rolling-window calculations and TA-Lib calls in a fixed order. The TA-Lib calls share one
 * IndicatorInput, which holds copies of the high, low, close and volume series and one set of
 * reused output buffers. Each TA-Lib result is copied onto the bars before the next call
 * overwrites those buffers. Across all calculations, bar i-1 is treated as the bar just before bar
 * i.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MAType;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.RetCode;

import com.ixvario.util.Action2;
import com.ixvario.util.Func1;

import lib.core.main.market.source.KlineLiveData;

import java.util.List;

public class KlineData implements IKeepClass {
    public KlineLiveData.Param param;
    /**
     * Bars in the order the calculations expect: index i-1 is the bar before i. calcIndicators
     * fills indicator fields on these same objects in place.
     */
    public List<HistoryPrice> historyPrices;
    /**
     * Starts true; nothing in this class reads or changes it.
     */
    public boolean hasMoreOldData = true;

    /**
     * TRIX over 12 closes, then a 9-bar simple average of TRIX stored as trixMa. The average
     * covers only the bars TA-Lib produced output for, so trixMa starts 8 bars after the first
     * TRIX value.
     */
    private void calcTRIX(IndicatorInput ctx) {
        RetCode rc = ctx.taLib.trix(0, ctx.endIndex, ctx.close, 12, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.trix = v);
            // The end bound is exclusive, so the range is outBegIndex through outBegIndex +
            // outCount - 1, which are exactly the bars writeOutput just filled.
            ctx.computeMovingAverage(ctx.outBegIndex.value, ctx.outBegIndex.value + ctx.outCount.value, 9, h -> h.trix, (h, v) -> h.trixMa = v);
        }
    }

    /**
     * On-balance volume from close and volume, plus a 30-bar simple average of it stored as obvMa.
     */
    private void calcOBV(IndicatorInput ctx) {
        RetCode rc = ctx.taLib.obv(0, ctx.endIndex, ctx.close, ctx.volume, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.obv = v);
            ctx.computeMovingAverage(ctx.outBegIndex.value, ctx.outBegIndex.value + ctx.outCount.value, 30, h -> h.obv, (h, v) -> h.obvMa = v);
        }
    }

    /**
     * Rate of change over 12 closes, plus a 6-bar simple average stored as rocMa.
     */
    private void calcROC(IndicatorInput ctx) {
        RetCode rc = ctx.taLib.roc(0, ctx.endIndex, ctx.close, 12, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.roc = v);
            ctx.computeMovingAverage(ctx.outBegIndex.value, ctx.outBegIndex.value + ctx.outCount.value, 6, h -> h.roc, (h, v) -> h.rocMa = v);
        }
    }

    /**
     * Stochastic RSI with a 14-bar RSI, a 14-bar fast K and a 3-bar SMA fast D. It is the one
     * TA-Lib call here with two output arrays, so it copies both itself instead of using
     * writeOutput.
     */
    private void calcStochRsi(IndicatorInput ctx) {
        RetCode rc = ctx.taLib.stochRsi(0, ctx.endIndex, ctx.close, 14, 14, 3, MAType.Sma, ctx.outBegIndex, ctx.outCount, ctx.outReal, ctx.outRealMa);
        if (rc != RetCode.Success) {
            return;
        }
        for (int i = 0; i < ctx.outCount.value; i++) {
            // outReal[0] belongs to input index outBegIndex, so output i maps to bar outBegIndex +
            // i.
            HistoryPrice hp = historyPrices.get(ctx.outBegIndex.value + i);
            hp.stochRsi = ctx.outReal[i];
            hp.stochRsiMa = ctx.outRealMa[i];
        }
    }

    /**
     * 计算EMA（指数移动平均线）
     * 公式：EMA(N) = 2/(N+1) * 当前价格 + (N-1)/(N+1) * 前一期EMA
     */
    private void calcEMA() {
        // The three periods run independently, and each writes only its own field.
        calcEMA(5, h -> h.ema5, (h, v) -> h.ema5 = v);
        calcEMA(10, h -> h.ema10, (h, v) -> h.ema10 = v);
        calcEMA(20, h -> h.ema20, (h, v) -> h.ema20 = v);
    }

    /**
     * Returns the lowest low (uptrend) or the highest high (downtrend) over bars startIndex
     * through endIndex inclusive. calcSAR uses it to seed the SAR of a new trend. Example, uptrend
     * with lows 9, 8, 10: the result is 8.
     */
    private double getTrendFirstSar(int startIndex, int endIndex, boolean isUp) {
        HistoryPrice prev = historyPrices.get(startIndex);
        double result = isUp ? prev.low : prev.high;
        for (int j = startIndex + 1; j <= endIndex; j++) {
            HistoryPrice hp = historyPrices.get(j);
            if (isUp) {
                if (Double.compare(hp.low, result) < 0) {
                    result = hp.low;
                }
                continue;
            }
            if (Double.compare(hp.high, result) > 0) {
                result = hp.high;
            }
        }
        return result;
    }

    /**
     * Picks the bar's value that can extend the current trend: the high in an uptrend, the low in
     * a downtrend.
     */
    private double getExtremePoint(HistoryPrice prev, boolean isUp) {
        if (isUp) {
            return prev.high;
        } else {
            return prev.low;
        }
    }

    /**
     * Values start at index period-1, and bars before that keep whatever they held. Each step
     * reads the previous bar's value back through getter, so getter and setter must refer to the
     * same field. Example, period 5: multiplier = 2/6 = 1/3. Bar 4 gets the mean of closes 0..4.
     * Bar 5 gets close5/3 + ema4*2/3.
     */
    private void calcEMA(int period, Func1<HistoryPrice, Double> getter, Action2<HistoryPrice, Double> setter) {
        double multiplier = 2.0 / (period + 1);
        final int smaPeriod = period - 1;
        // If the list has fewer than period bars, the loop never runs and no value is set.
        for (int i = smaPeriod; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            if (i == smaPeriod) {
                // 初始EMA为第一个period的简单移动平均
                double sum = 0.0;
                for (int j = 0; j <= i; j++) {
                    sum += historyPrices.get(j).close;
                }
                setter.call(current, sum / period);
            } else {
                // EMA(N) = (当前价格 * 2/(N+1)) + (前一期EMA * (1 - 2/(N+1)))
                double prevEma = getter.call(historyPrices.get(i - 1));
                setter.call(current, current.close * multiplier + prevEma * (1.0 - multiplier));
            }
        }
    }

    /**
     * 计算BOLL（布林带）
     * 中轨 = 20日移动平均
     * 上轨 = 中轨 + 2*标准差
     * 下轨 = 中轨 - 2*标准差
     */
    private void calcBoll() {
        // Bollinger bands with a 20-bar window and a width of 2 standard deviations. The deviation
        // divides by the bar count (population form), not by count minus one.
        final int period = 20;
        final double multiplier = 2.0;

        // Running sum of closes. It holds every close up to i until the window is full, then the
        // last 20.
        double sum = 0.0;
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            sum += current.close;

            // 第一条数据的处理
            if (i == 0) {
                // A single bar has zero spread, so all three bands equal its close.
                current.bollMid = current.close;
                current.bollUp = current.close;
                current.bollLow = current.close;
            } else {
                // 计算中轨（移动平均）
                if (i < period) {
                    // Before 20 bars exist, the mean uses every bar so far. Example: closes 10 and
                    // 12 at i=1 give mid 11, variance (1+1)/2 = 1, upper 13, lower 9.
                    current.bollMid = sum / (i + 1);
                } else {
                    sum -= historyPrices.get(i - period).close;
                    current.bollMid = sum / period;
                }

                // 计算标准差
                double variance = 0.0;
                // The deviation window matches the one the mean used: the last 20 bars, or all
                // bars from 0 while fewer exist.
                int start = i - period + 1;
                if (start < 0) start = 0;

                for (int j = start; j <= i; j++) {
                    double diff = historyPrices.get(j).close - current.bollMid;
                    variance += diff * diff;
                }

                double stdDev = Math.sqrt(variance / (i - start + 1));
                current.bollUp = current.bollMid + multiplier * stdDev;
                current.bollLow = current.bollMid - multiplier * stdDev;
            }
        }
    }

    /**
     * Parabolic SAR with acceleration starting at 0.02, rising by 0.02 on each new extreme, and
     * capped at 0.2. The local named sar holds the trend's extreme point (the highest high in an
     * uptrend, the lowest low in a downtrend), not the SAR itself. Bar 0 gets no SAR, and lists
     * with fewer than two bars get none at all.
     */
    private void calcSAR() {
        if (historyPrices.size() < 2) {
            return;
        }
        HistoryPrice first = historyPrices.get(0);
        HistoryPrice second = historyPrices.get(1);
        // The first trend direction comes from bar 0 alone: up when it closed at or above its
        // open.
        boolean isUp = Double.compare(first.close, first.open) >= 0;
        double af = 0.02;
        double eaf = 0.2;
        // Index where the current trend began; a reversal seeds the new SAR from the bars between
        // it and the reversal bar.
        int trendStartIndex = 1;
        // The seed SAR on bar 1 is the extreme of bars 0 and 1 on the side opposite the trend.
        // Example, uptrend with lows 9 and 8: the seed is 8.
        second.sar = getTrendFirstSar(0, 1, isUp);
        double sar = getExtremePoint(second, isUp);
        for (int i = 2; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            HistoryPrice prev1 = historyPrices.get(i - 1);
            HistoryPrice prev2 = historyPrices.get(i - 2);
            double tempSar;
            boolean reversed;
            if (isUp) {
                // The next SAR moves from the previous SAR toward the extreme point by af. It may
                // not go above the lows of the previous two bars, so the uptrend SAR stays under
                // recent price.
                tempSar = prev1.sar + (sar - prev1.sar) * af;
                if (Double.compare(tempSar, prev2.low) > 0) {
                    tempSar = prev2.low;
                }
                if (Double.compare(tempSar, prev1.low) > 0) {
                    tempSar = prev1.low;
                }
                // The trend flips when price trades through the projected SAR: in an uptrend, when
                // the current low falls below it.
                reversed = Double.compare(tempSar, current.low) > 0;
            } else {
                // Mirror of the uptrend case: the SAR falls toward the extreme point and may not
                // go below the previous two highs.
                tempSar = prev1.sar - (prev1.sar - sar) * af;
                if (Double.compare(tempSar, prev2.high) < 0) {
                    tempSar = prev2.high;
                }
                if (Double.compare(tempSar, prev1.high) < 0) {
                    tempSar = prev1.high;
                }
                reversed = Double.compare(tempSar, current.high) < 0;
            }
            if (!reversed) {
                current.sar = tempSar;
                double newExtreme = getExtremePoint(current, isUp);
                // EAF最大值为0.2
                boolean newExtremeIsExtremePoint = isUp && Double.compare(newExtreme, sar) > 0 || !isUp && Double.compare(newExtreme, sar) < 0;
                if (newExtremeIsExtremePoint) {
                    // Example: af goes 0.02, 0.04, ... 0.20. Once it reaches eaf it stays there,
                    // and only the extreme point keeps moving.
                    if (af < eaf) {
                        af += 0.02;
                        sar = newExtreme;
                        // AF最大值为0.2
                        if (af > eaf) {
                            af = eaf;
                        }
                    } else {
                        sar = newExtreme;
                    }
                }
            } else {
                // On reversal, the extreme point restarts at this bar's opposite side. The
                // reversal bar's SAR becomes the extreme of the whole previous trend, from
                // trendStartIndex through i.
                isUp = !isUp;
                sar = getExtremePoint(current, isUp);
                current.sar = getTrendFirstSar(trendStartIndex, i, isUp);
                trendStartIndex = i;
                af = 0.02; // 复位AF
            }
        }
    }

    /**
     * 计算MACD（指数平滑异同移动平均线）
     * DIF = EMA(12) - EMA(26)
     * DEA = EMA(DIF, 9)
     * MACD = 2 * (DIF - DEA)
     */
    private void calcMACD() {
        // 中间计算
        final int short_period = 12;
        final double short_alpha = 2.0 / (short_period + 1);
        double short_ema = 0.0;

        // 长周期EMA(26)
        final int long_period = 26;
        final double long_alpha = 2.0 / (long_period + 1);
        double long_ema = 0.0;

        // DEA信号线(9日EMA)
        final int signal_period = 9;
        final double signal_alpha = 2.0 / (signal_period + 1);
        double signal = 0.0;
        // Index of the first signal line: 26 + 9 - 2 = 33. That is the bar where nine DIF values
        // (bars 25..33) first exist.
        int loop_start = long_period + signal_period - 2;

        // The short EMA starts at index 11, the 12th bar. Bars before 25 get no DIF because the
        // long EMA does not yet exist.
        for (int i = 11; i < historyPrices.size(); i++) {
            if (i == 11) {
                // 初始SMA作为第一个EMA(12)
                double sum = 0.0;
                for (int j = 0; j <= i; j++) {
                    sum += historyPrices.get(j).close;
                }
                // Seed of the 12-bar EMA: the plain mean of closes 0..11. Example: if every close
                // is 10, the seed is 10.
                short_ema = sum / short_period;
                continue;
            }
            HistoryPrice current = historyPrices.get(i);

            short_ema = current.close * short_alpha + short_ema * (1.0 - short_alpha);
            // The short EMA keeps updating while the long EMA waits for 26 bars, so both are
            // current when DIF is first taken at bar 25.
            if (i < long_period - 1) {
                continue;
            }
            if (i == long_period - 1) {
                // 初始SMA作为第一个EMA(26)
                double sum = 0.0;
                // Seed of the 26-bar EMA: the plain mean of closes 0..25.
                for (int j = 0; j <= i; j++) {
                    sum += historyPrices.get(j).close;
                }
                long_ema = sum / long_period;
                // DIF
                current.macd = short_ema - long_ema;
                continue;
            }

            long_ema = current.close * long_alpha + long_ema * (1.0 - long_alpha);
            current.macd = short_ema - long_ema;

            // 信号线(DEA)计算
            if (i >= loop_start) {
                if (i == loop_start) {
                    // 初始SMA作为第一个DEA
                    double sum = 0.0;
                    // 首个DEA取最早9个DIF的平均值
                    for (int j = long_period - 1; j <= i; j++) {
                        // Reads the DIF values already stored on bars 25..i. This relies on the
                        // loop having written them on earlier iterations.
                        sum += historyPrices.get(j).macd;
                    }
                    current.macdSignal = sum / signal_period;

                } else {
                    // 后续DEA计算
                    // DEA = 当前DIF * 2/(9+1) + 前一天的DEA * (1 - 2/(9+1))
                    current.macdSignal = (current.macd * signal_alpha) + (signal * (1 - signal_alpha));
                }
                // Carries the DEA forward for the next bar's recursive step.
                signal = current.macdSignal;
                current.macdHistogram = 2 * (current.macd - current.macdSignal);
            }
        }
    }

    /**
     * 计算KDJ（随机指标）
     * K = 2/3 * 前一日K值 + 1/3 * RSV
     * D = 2/3 * 前一日D值 + 1/3 * 当日K值
     * J = 3*K - 2*D
     * <p>
     * RSV = (收盘价 - 最低价) / (最高价 - 最低价) * 100
     */
    private void calcKDJ() {
        // N日周期(9日)
        final int N = 9;
        // K and D start from 50 before the first bar. Each bar's K and D blend two parts of the
        // previous value with one part of the new value.
        double preK = 50.0;
        double preD = 50.0;

        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);

            // 计算N日内的最高价和最低价
            int startIdx = i - N + 1;
            if (startIdx < 0) {
                startIdx = 0;
            }

            // 找出期间最高价和最低价
            double highestHigh = current.high;
            double lowestLow = current.low;

            for (int j = startIdx; j < i; j++) {
                HistoryPrice h = historyPrices.get(j);
                if (highestHigh < h.high) {
                    highestHigh = h.high;
                }
                if (lowestLow > h.low) {
                    lowestLow = h.low;
                }
            }

            // When high equals low across the window, RSV would divide by zero. The bar is
            // skipped: its K, D and J are not set, and preK and preD carry over unchanged to the
            // next bar.
            if (highestHigh == lowestLow) {
                continue;
            }
            // Example: close 12, low 10, high 14 gives RSV 50. From K=D=50, this yields K 50, D
            // 50, J 50.
            double rsv = ((current.close - lowestLow) / (highestHigh - lowestLow)) * 100.0;
            current.kdjK = (2.0 * preK + rsv) / 3.0;
            preK = current.kdjK;
            current.kdjD = (2.0 * preD + current.kdjK) / 3.0;
            preD = current.kdjD;
            // J = 3*K - 2*D
            current.kdjJ = 3.0 * current.kdjK - 2.0 * current.kdjD;
        }
    }

    /**
     * 计算MA（移动平均线）
     */
    private void calcMA() {
        // These outputs feed later steps: calcDMA reads ma10, so calcMA must run first.
        calcMA(5, (h, v) -> h.ma5 = v);
        calcMA(10, (h, v) -> h.ma10 = v);
        calcMA(20, (h, v) -> h.ma20 = v);
    }

    /**
     * Rolling sum of the last period closes, output from index period-1 onward. Example, period 5:
     * bar 4 averages closes 0..4. Bar 5 adds close 5 and drops close 0.
     */
    private void calcMA(int period, Action2<HistoryPrice, Double> setter) {
        double sum = 0.0;
        final int offset = period - 1;
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            sum += current.close;
            if (i >= offset) {
                if (i > offset) {
                    sum -= historyPrices.get(i - period).close;
                }
                setter.call(current, sum / period);
            }
        }
    }

    /**
     * 5- and 10-bar simple averages of volume, computed through TA-Lib on the copied volume array.
     */
    private void calcMAVOL(IndicatorInput ctx) {
        calcMAVOL(ctx, 5, (h, v) -> h.volMa5 = v);
        calcMAVOL(ctx, 10, (h, v) -> h.volMa10 = v);
    }

    /**
     * Each call overwrites the shared output buffers, so writeOutput has to copy them before the
     * next indicator runs.
     */
    private void calcMAVOL(IndicatorInput ctx, int period, Action2<HistoryPrice, Double> setter) {
        RetCode rc = ctx.taLib.sma(0, ctx.endIndex, ctx.volume, period, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput(setter);
        }
    }

    /**
     * RSI over 6, 12 and 24 closes through TA-Lib, each written to its own field.
     */
    private void calcRSI(IndicatorInput ctx) {
        calcRSI(6, ctx, (h, v) -> h.rsi6 = v);
        calcRSI(12, ctx, (h, v) -> h.rsi12 = v);
        calcRSI(24, ctx, (h, v) -> h.rsi24 = v);
    }

    /**
     * 计算RSI（相对强弱指标）
     * RSI(N) = 100 * (N日内所有上涨点位 / N) / ( (N日内所有上涨点位 / N) + (N日内所有下跌点位 / N) )
     * RSI(N) = 100 * (N日内所有上涨总和 / N) / (N日内所有上涨总和/ N + N日内所有下跌总和/ N)
     */
    private void calcRSI(int period, IndicatorInput ctx, Action2<HistoryPrice, Double> setter) {
        // TA-Lib returns RSI from index period onward, and writeOutput places each value on its
        // matching bar.
        RetCode rc = ctx.taLib.rsi(0, ctx.endIndex, ctx.close, period, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput(setter);
        }
    }

    /**
     * Computes RSI directly from the bars. The window sums are recomputed every step; from index
     * period on, the values are replaced by Wilder smoothing of the previous averages.
     */
    private void calcRSI(int period, Action2<HistoryPrice, Double> setter) {
        // 初始RSI计算期
        final int initPeriod = period - 1;

        double prevAvgGain = 0.0;
        double prevAvgLoss = 0.0;

        for (int i = initPeriod; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            double avgGain = 0.0;
            double avgLoss = 0.0;
            // 初始RS计算N日内上涨、下跌总和
            double sumGain = 0.0;
            double sumLoss = 0.0;
            for (int j = i - period + 1; j <= i; j++) {
                HistoryPrice jj = historyPrices.get(j);
                // Bar 0 has no earlier close, so its change is measured from its own open.
                double diff = j == 0 ? jj.close - jj.open : jj.close - historyPrices.get(j - 1).close;
                if (Double.compare(diff, 0.0) < 0) {
                    sumLoss -= diff;
                } else {
                    sumGain += diff;
                }
            }
            avgGain = sumGain / period;
            avgLoss = sumLoss / period;
            if (i >= period) {
                // 后续的RSI计算 (Wilder's Smoothing)
                // 计算当日涨跌幅度
                double change = current.close - historyPrices.get(i - 1).close;
                double gain = 0.0;
                double loss = 0.0;
                if (Double.compare(change, 0.0) < 0) {
                    loss = 0.0 - change;
                } else {
                    gain = 0.0 + change;
                }

                // 平滑RS计算
                // RS = N-1日前的平均上涨 * (N-1)/N + 当日上涨 / N
                avgGain = (prevAvgGain * initPeriod + gain) / period;
                avgLoss = (prevAvgLoss * initPeriod + loss) / period;
                prevAvgGain = avgGain;
                prevAvgLoss = avgLoss;
            }

            double rs = avgGain / avgLoss;
            setter.call(historyPrices.get(i), 100.0 - (100.0 / (1 + rs)));
        }
    }

    /**
     * Williams %R over 6 and 10 bars. TA-Lib returns values from -100 to 0, and the setters negate
     * them, so the stored values run from 0 to 100.
     */
    private void calcWR(IndicatorInput ctx) {
        // 威廉指标取负值保存
        calcWR(ctx, 6, (h, v) -> h.wr6 = -v);
        calcWR(ctx, 10, (h, v) -> h.wr10 = -v);
    }

    private void calcWR(IndicatorInput ctx, int period, Action2<HistoryPrice, Double> setter) {
        RetCode rc = ctx.taLib.willR(0, ctx.endIndex, ctx.high, ctx.low, ctx.close, period, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput(setter);
        }
    }

    // 成交量比率
    private void calcVR() {
        // Volume sums over a 26-bar window, split by bar direction: avs for bars closing above the
        // open, bvs for bars closing below, and cvs for unchanged bars.
        double avs = 0, bvs = 0, cvs = 0;
        for (int index = 0; index < historyPrices.size(); index++) {
            HistoryPrice current = historyPrices.get(index);

            int compareResult = Double.compare(current.open, current.close);
            if (compareResult < 0) {
                avs += current.volume;
            } else if (compareResult > 0) {
                bvs += current.volume;
            } else {
                cvs += current.volume;
            }

            // From index 25 the window holds 26 bars (0..25). From 26 on, the bar 26 back is
            // removed, so each VR covers bars i-25..i.
            if (index >= 25) {
                if (index >= 26) {
                    HistoryPrice topVolume = historyPrices.get(index - 26);
                    int topCompareResult = Double.compare(topVolume.open, topVolume.close);
                    if (topCompareResult < 0) {
                        avs -= topVolume.volume;
                    } else if (topCompareResult > 0) {
                        bvs -= topVolume.volume;
                    } else {
                        cvs -= topVolume.volume;
                    }
                }

                // Unchanged bars count half toward each side. When the denominator is not
                // positive, VR is 0 rather than a division by zero. Example: avs 300, bvs 100, cvs
                // 0 gives VR 300.
                final double mld = bvs + cvs * 0.5;
                if (mld > 0) {
                    current.vr = (avs + cvs * 0.5) / mld * 100.0;
                } else {
                    current.vr = 0.0;
                }
            }
        }

        // vrMa is a 6-bar average of vr starting at index 30. Those six bars (25..30 onward) all
        // lie in the range where vr was set.
        for (int i = 30; i < historyPrices.size(); ++i) {
            double sum = 0;
            for (int j = i - 6 + 1; j <= i; ++j) {
                sum += historyPrices.get(j).vr;
            }
            HistoryPrice current = historyPrices.get(i);
            current.vrMa = sum / 6;
        }
    }

    /**
     * 移动能量指标
     */
    private void calcEMV() {
        // 计算移动趋势线(EMVA)
        // EMVA = N日EMV的简单移动平均
        final int N = 14;
        // Running sum of the emv values over the last 14 bars. Skipped bars add nothing to it.
        double sum = 0.0;
        // Stays false until the first bar with positive volume. From then on it stays true, even
        // through later zero-volume bars.
        boolean startCompute = false;
        for (int i = 1; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            HistoryPrice prev = historyPrices.get(i - 1);
            double vol = current.volume;
            if (vol > 0) {
                startCompute = true;
            }
            if (!startCompute) {
                continue;
            }
            // EM = (最高价 + 最低价)/2 - (前日最高价 + 前日最低价)/2
            double em = (current.high + current.low - prev.high - prev.low) / 2.0;

            // Box = 成交量/(最高价 - 最低价)
            double box = vol / (current.high - current.low);
            // Zero volume gives box 0, or 0/0 on a flat bar. That bar gets no emv and adds nothing
            // to sum.
            if (box != 0 && !Double.isNaN(box)) {
                // EMV = EM / Box
                current.emv = em / box;
                sum += current.emv;
            }
            // emva is the 14-bar sum divided by 14. From index 15, the emv of the bar 14 back
            // leaves the sum.
            if (i >= N) {
                if (i > N) {
                    double outEmv = historyPrices.get(i - N).emv;
                    if (outEmv != Integer.MIN_VALUE) {
                        sum -= outEmv;
                    }
                }
                current.emva = sum / N;
            }
        }
    }

    /**
     * 计算PSY（心理线）
     * 公式：
     * PSY(N) = A/N * 100
     * MAPSY = PSY的M周期简单移动平均
     * <p>
     * 参数
     * N：统计周期
     */
    private void calcPSY() {
        // 统计周期(默认12天)
        final int N = 12;
        // MAPSY周期(默认6天)
        final int M = 6;

        // Counts bars with close at or above open among the last 12.
        int rise_count = 0;
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            if (Double.compare(current.open, current.close) <= 0) {
                rise_count++;
            }
            // PSY exists from index 11, once 12 bars are counted. From index 12, the bar that
            // leaves the window is subtracted when it had counted. Example: 9 rising bars of 12
            // gives 75.
            if (i >= N - 1) {
                if (i >= N) {
                    HistoryPrice out = historyPrices.get(i - N);
                    if (Double.compare(out.open, out.close) <= 0) {
                        rise_count--;
                    }
                }
                current.psy = 100.0 * rise_count / N;

                // psyMa averages the last 6 PSY values. It begins at index 16, the first bar where
                // six PSY values (11..16) exist.
                if (i >= N + M - 1) {
                    double psySum = 0.0;
                    for (int j = i - M + 1; j <= i; j++) {
                        HistoryPrice historyIdx = historyPrices.get(j);
                        psySum += historyIdx.psy;
                    }
                    current.psyMa = psySum / M;
                }
            }
        }
    }

    /**
     * Percent distance of each close from its period-bar moving average, from index period-1
     * onward. Example: close 11 against an average of 10 gives 10.
     */
    private void calcBIAS(int period, Action2<HistoryPrice, Double> setter) {
        double sum = 0.0;
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            sum += current.close;
            if (i >= period - 1) {
                if (i >= period) {
                    sum -= historyPrices.get(i - period).close;
                }
                double ma = sum / period;
                // 乖离率 = (收盘价 - MA) / MA * 100%
                setter.call(current, 100.0 * (current.close - ma) / ma);
            }
        }
    }

    /**
     * 乖离率计算
     * <p>
     * 根据N日内收盘价计算
     */
    private void calcBIAS() {
        // 计算6日BIAS
        calcBIAS(6, (h, v) -> h.bias6 = v);
        calcBIAS(12, (h, v) -> h.bias12 = v);
        calcBIAS(24, (h, v) -> h.bias24 = v);
    }

    /**
     * 计算CR（中间意愿指标）
     * 公式：
     * CR = 26日内上涨 / 26日内下跌 * 100
     * 其中：
     * 上涨 = Σ(当日最高价 - 前日中间价)
     * 下跌 = Σ(前日中间价 - 当日最低价)
     * <p>
     * MA = CR的6日简单移动平均
     */
    private void calcCR() {
        // CR周期
        final int N = 26;
        // up and down are running sums over 26 bars, each measured against the previous bar's
        // average of high, low, open and close.
        double up = 0.0;   // 上涨
        double down = 0.0; // 下跌
        double sum5 = 0.0;

        // Starts at bar 1 because each term needs the bar before it.
        for (int i = 1; i < historyPrices.size(); i++) { // 从第二条开始，因为需要前日数据
            HistoryPrice current = historyPrices.get(i);
            HistoryPrice prev = historyPrices.get(i - 1);

            // 计算中间价(以前日数据计算)
            double midle_price = (prev.high + prev.low + prev.open + prev.close) / 4.0;

            // 计算上涨和下跌数据
            up += current.high - midle_price;
            down += midle_price - current.low;

            // 当N日数据积累足够后，去掉起始日的数据(类似SUM功能)
            if (i >= N) {
                // The first sum covers bars 1..26. From bar 27, the term of bar i-26 is removed,
                // recomputed from that bar and the one before it.
                if (i > N) {
                    HistoryPrice out = historyPrices.get(i - N);
                    HistoryPrice prev2 = historyPrices.get(i - N - 1);
                    double out_middleprice = (prev2.high + prev2.low + prev2.open + prev2.close) / 4.0;
                    up -= out.high - out_middleprice;
                    down -= out_middleprice - out.low;
                }
            } else {
                continue;
            }

            // 计算CR值
            if (down != 0) {
                current.cr = 100.0 * up / down;
                sum5 += current.cr;
            }
            // crMa divides the sum of the last six CR values by 6. It starts at bar 31, when bars
            // 26..31 have all had a chance to add a value. From bar 32, the value from six bars
            // back is removed.
            if (i >= (N + 5)) {
                if (i >= (N + 6)) {
                    HistoryPrice out4 = historyPrices.get(i - 6);
                    double v = out4.cr;
                    if (v != Integer.MIN_VALUE) {
                        sum5 -= v;
                    }
                }
                current.crMa = sum5 / 6;
            }
        }
    }

    /**
     * 计算DMA（Different of Moving Average/平均线差）
     * <p>
     * DIF:求出两条平均线的数值的差
     * DIFMA:DIF的M日平均指数
     */
    private void calcDMA() {
        // 计算50日的MA
        // 计算50日的DDD（10日的MA与50日的MA的差）
        // 计算59日的DDDA （DDD的10日的MA）
        int ma50fr = 50 - 1;
        // Rolling sum of the last 50 closes. It supplies the 50-bar average that ddd subtracts
        // from ma10.
        double ma50sum = 0.0;
        int dddma = 10 - 1;
        double dddsum = 0.0;
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            ma50sum += current.close;

            if (i >= ma50fr) {
                if (i >= ma50fr + 1) {
                    ma50sum -= historyPrices.get(i - 50).close;
                }

                double ma50 = ma50sum / 50;
                // Reads ma10, which calcMA wrote earlier in calcIndicators. Running this step
                // before calcMA would use unset values.
                current.ddd = current.ma10 - ma50;
                dddsum += current.ddd;

                // dddMa averages 10 ddd values, so the first one is at index 58 (ddd exists from
                // 49). From index 59, the ddd of the bar 10 back leaves the sum.
                if (i >= ma50fr + dddma) {
                    if (i >= ma50fr + dddma + 1) {
                        dddsum -= historyPrices.get(i - 10).ddd;
                    }
                    current.dddMa = dddsum / 10;
                }
            }
        }
    }

    /**
     * Average true range over 14 bars through TA-Lib.
     */
    private void calcATR(IndicatorInput ctx) {
        RetCode rc = ctx.taLib.atr(0, ctx.endIndex, ctx.high, ctx.low, ctx.close, 14, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.atr = v);
        }
    }

    /**
     * Commodity channel index over 20 bars through TA-Lib.
     */
    private void calcCCI(IndicatorInput ctx) {
        RetCode rc = ctx.taLib.cci(0, ctx.endIndex, ctx.high, ctx.low, ctx.close, 20, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.cci = v);
        }
    }

    /**
     * AR and BR over 26 bars. AR compares high-open with open-low. BR compares high with the
     * previous close, and the previous close with the low. Sums start at bar 1 because BR needs
     * the previous close.
     */
    private void calcARBR() {
        double sum1 = 0.0, sum2 = 0.0, sum3 = 0.0, sum4 = 0.0;
        for (int i = 1; i < historyPrices.size(); i++) {
            HistoryPrice current = historyPrices.get(i);
            HistoryPrice prev = historyPrices.get(i - 1);

            sum1 += current.high - current.open;
            sum2 += current.open - current.low;
            sum3 += current.high - prev.close;
            sum4 += prev.close - current.low;
            // At bar 26 the sums cover bars 1..26. After that, bar i-26's terms are removed, using
            // the bar before it for the BR parts.
            if (i < 26) {
                continue;
            }
            if (i > 26) {
                HistoryPrice out = historyPrices.get(i - 26);
                HistoryPrice outPrev = historyPrices.get(i - 26 - 1);
                sum1 -= out.high - out.open;
                sum2 -= out.open - out.low;
                sum3 -= out.high - outPrev.close;
                sum4 -= outPrev.close - out.low;
            }
            // A zero denominator leaves that indicator unset on the bar instead of dividing by
            // zero. Example: sum1 150 and sum2 100 give AR 150.
            if (sum2 != 0) {
                double ar = sum1 * 100 / sum2;
                current.ar = ar;
            }

            if (sum4 != 0) {
                double br = sum3 * 100 / sum4;
                current.br = br;
            }
        }
    }

    /**
     * Four TA-Lib calls share the same output buffers: +DI and -DI over 14 bars, then ADX and ADXR
     * over 6. Each result is copied before the next call overwrites the buffers.
     */
    private void calcDMI(IndicatorInput ctx) {
        // 计算+DI
        RetCode rc = ctx.taLib.plusDI(0, ctx.endIndex, ctx.high, ctx.low, ctx.close, 14, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.pdi = v);
        }

        // 计算—DI
        rc = ctx.taLib.minusDI(0, ctx.endIndex, ctx.high, ctx.low, ctx.close, 14, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.mdi = v);
        }

        // 计算ADX
        rc = ctx.taLib.adx(0, ctx.endIndex, ctx.high, ctx.low, ctx.close, 6, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.adx = v);
        }

        // 计算Adxr
        rc = ctx.taLib.adxr(0, ctx.endIndex, ctx.high, ctx.low, ctx.close, 6, ctx.outBegIndex, ctx.outCount, ctx.outReal);
        if (rc == RetCode.Success) {
            ctx.writeOutput((hp, v) -> hp.adxr = v);
        }
    }

    public void calcIndicators() {
        // A null or empty list exits before any buffers are sized, so IndicatorInput never gets a
        // size of 0.
        if ((historyPrices == null) || historyPrices.isEmpty()) {
            return;
        }
        calcMA();
        calcEMA();
        calcBoll();
        calcSAR();
        // Copies each bar's high, low, close and volume into parallel arrays, the form the TA-Lib
        // calls read. These arrays are not updated afterwards.
        final IndicatorInput talibIndicatorInput = new IndicatorInput(historyPrices.size());
        for (int i = 0; i < historyPrices.size(); i++) {
            HistoryPrice kt = historyPrices.get(i);
            talibIndicatorInput.high[i] = kt.high;
            talibIndicatorInput.low[i] = kt.low;
            talibIndicatorInput.close[i] = kt.close;
            talibIndicatorInput.volume[i] = kt.volume;
        }
        // The hand-written calculations read the bars directly and do not depend on the arrays. Of
        // the dependencies here, calcDMA needs calcMA to have run first.
        calcMACD();
        calcKDJ();
        calcRSI(talibIndicatorInput);
        calcStochRsi(talibIndicatorInput);
        calcTRIX(talibIndicatorInput);
        calcOBV(talibIndicatorInput);
        calcWR(talibIndicatorInput);
        calcCCI(talibIndicatorInput);
        calcROC(talibIndicatorInput);
        calcATR(talibIndicatorInput);
        // DMI计算
        calcDMI(talibIndicatorInput);
        calcVR();
        calcPSY();
        calcBIAS();
        calcMAVOL(talibIndicatorInput);
        calcARBR();
        // CR计算
        calcCR();
        // DMA计算
        calcDMA();
        // EMV,EMVA计算
        calcEMV();
    }

    /**
     * Inner class, so its methods read the enclosing historyPrices. Its output buffers and index
     * holders are reused by every TA-Lib call, so only the most recent call's output is held at
     * any time.
     */
    public class IndicatorInput {
        public final int endIndex;

        public double[] high;
        public double[] low;
        public double[] close;
        public double[] volume;
        public Core taLib = new Core();
        public MInteger outBegIndex = new MInteger();
        public MInteger outCount = new MInteger();
        public double[] outReal;
        public double[] outRealMa;

        public IndicatorInput(int dataSize) {
            // The last valid index. Every TA-Lib call runs over the full range 0 through endIndex.
            this.endIndex = dataSize - 1;
            high = new double[dataSize];
            low = new double[dataSize];
            close = new double[dataSize];
            volume = new double[dataSize];
            // Sized to the full input, which is enough for any call's output count.
            outReal = new double[dataSize];
            outRealMa = new double[dataSize];
        }

        /**
         * For each i from startIndex + period - 1 up to but not including endIndex, stores the
         * mean of getter over bars i-period+1 through i. Example: start 10, end 20, period 3 sets
         * bars 12..19, and bar 12 averages bars 10, 11 and 12.
         */
        public void computeMovingAverage(int startIndex, int endIndex, int period, Func1<HistoryPrice, Double> getter, Action2<HistoryPrice, Double> setter) {
            for (int i = startIndex + period - 1; i < endIndex; i++) {
                double sum = 0.0;
                // j is incremented before each test, so it runs from i-period+1 through i, which
                // is exactly period bars.
                for (int j = i - period; ++j <= i; ) {
                    sum += getter.call(historyPrices.get(j));
                }
                setter.call(historyPrices.get(i), sum / period);
            }
        }

        /**
         * Copies the first outCount values of outReal onto bars starting at outBegIndex. It must
         * run right after the TA-Lib call whose output it copies.
         */
        public void writeOutput(Action2<HistoryPrice, Double> setter) {
            for (int i = 0; i < outCount.value; i++) {
                setter.call(historyPrices.get(outBegIndex.value + i), outReal[i]);
            }
        }
    }
}

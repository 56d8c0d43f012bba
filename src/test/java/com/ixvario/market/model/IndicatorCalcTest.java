package com.ixvario.market.model;

import static org.junit.Assert.assertEquals;

import com.ixvimex.portfolio.market.model.KlineData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Indicator values against figures worked out by hand. */
public class IndicatorCalcTest {
    private static final double E = 1e-9;
    private static final double UNKNOWN = HistoryPrice.UNKNOWN;

    private static HistoryPrice candle(double o, double h, double l, double c, double v) {
        HistoryPrice p = new HistoryPrice();
        p.open = o;
        p.high = h;
        p.low = l;
        p.close = c;
        p.volume = v;
        return p;
    }

    private static TradingViewData calc(List<HistoryPrice> prices, IndicatorSetting setting) {
        TradingViewData data = new TradingViewData();
        data.history_price = prices;
        data.calcIndicators(setting);
        return data;
    }

    /** Closes 10, 12, 9, 11, 14, 13, 16; volumes 1..7. */
    @Test
    public void shortIndicatorsOnSevenCandles() {
        List<HistoryPrice> p = Arrays.asList(candle(10, 11, 9, 10, 1), candle(10, 13, 10, 12, 2),
                candle(12, 12, 8, 9, 3), candle(9, 12, 9, 11, 4), candle(11, 15, 11, 14, 5),
                candle(14, 14, 12, 13, 6), candle(13, 16, 13, 16, 7));
        IndicatorSetting setting = new IndicatorSetting();
        setting.bollParams = new ArrayList<>(Arrays.asList(3, 2));
        calc(p, setting);

        // MA5 (default periods): (10+12+9+11+14)/5, then the window slides.
        assertEquals(UNKNOWN, p.get(3).ma1, 0);
        assertEquals(11.2, p.get(4).ma1, E);
        assertEquals(12.6, p.get(6).ma1, E);
        // EMA5: seeded with MA5 = 11.2, then close/3 + 2/3 of the previous EMA.
        assertEquals(11.2, p.get(4).ema1, E);
        assertEquals(16.0 / 3 + 2 * (13.0 / 3 + 2 * 11.2 / 3) / 3, p.get(6).ema1, E);
        // BOLL(3, 2) on closes 12, 9, 11: mid 32/3, deviation sqrt(14)/3.
        assertEquals(32.0 / 3, p.get(3).bollMid, E);
        assertEquals((32 + 2 * Math.sqrt(14)) / 3, p.get(3).bollUp, E);
        assertEquals((32 - 2 * Math.sqrt(14)) / 3, p.get(3).bollLow, E);
        // KDJ: RSV 50, 75, 20 from 50/50; e.g. K1 = (100 + 75)/3, D1 = (100 + K1)/3.
        assertEquals(50, p.get(0).kdjK, E);
        assertEquals(175.0 / 3, p.get(1).kdjK, E);
        assertEquals(475.0 / 9, p.get(1).kdjD, E);
        assertEquals(625.0 / 9, p.get(1).kdjJ, E);
        assertEquals(410.0 / 9, p.get(2).kdjK, E);
        assertEquals(970.0 / 27, p.get(2).kdjJ, E);
        // RSI6 (TA-Lib): gains 2+2+3+3, losses 3+1 over the first six changes.
        assertEquals(UNKNOWN, p.get(5).rsi6, 0);
        assertEquals(100.0 * 10 / 14, p.get(6).rsi6, E);
        // MAVOL5 (TA-Lib sma of the volumes).
        assertEquals(3, p.get(4).volMa5, E);
    }

    /** A bar without trades (no volume, high equal to low) adds no EMV and leaves EMVA a number. */
    @Test
    public void emvaSkipsABarWithoutTrades() {
        List<HistoryPrice> p = new ArrayList<>();
        KlineData kline = new KlineData();
        kline.historyPrices = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            boolean flat = i == 5;
            p.add(candle(i + 1, flat ? 6 : i + 2, flat ? 6 : i + 1, i + 1, flat ? 0 : 1));
            com.ixvimex.portfolio.market.model.HistoryPrice k = new com.ixvimex.portfolio.market.model.HistoryPrice();
            k.high = flat ? 6 : i + 2;
            k.low = flat ? 6 : i + 1;
            k.volume = flat ? 0 : 1;
            kline.historyPrices.add(k);
        }
        calc(p, new IndicatorSetting());
        kline.calcIndicators();
        assertEquals(UNKNOWN, p.get(5).emv, 0);
        // Bars 2..15 but the flat one have EMV 1 (a move of 1, box 1); bar 6 rises 1.5 from it.
        assertEquals(13.5 / 14, p.get(15).emva, E);
        assertEquals(13.5 / 14, kline.historyPrices.get(15).emva, E);
    }

    private static List<HistoryPrice> ramp(int n) {
        List<HistoryPrice> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(candle(i + 1, i + 1, i + 1, i + 1, 1));
        }
        return list;
    }

    /**
     * On closes 1, 2, 3... an EMA(n) seeded with its MA stays (n-1)/2 below the close, so MACD is
     * 12.5 - 5.5 = 7 and so is its signal. MA10 and MA50 lag by 4.5 and 24.5, so DMA's ddd is 20,
     * and its 10-bar average starts on bar 58.
     */
    @Test
    public void macdAndDmaOnARamp() {
        List<HistoryPrice> p = ramp(61);
        calc(p, new IndicatorSetting());
        assertEquals(UNKNOWN, p.get(24).macd, 0);
        assertEquals(7, p.get(25).macd, E);
        assertEquals(UNKNOWN, p.get(32).macdSignal, 0);
        assertEquals(7, p.get(33).macdSignal, E);
        assertEquals(0, p.get(40).macdHistogram, E);
        assertEquals(UNKNOWN, p.get(57).dddMa, 0);
        assertEquals(20, p.get(58).dddMa, E);
        assertEquals(20, p.get(60).dddMa, E);

        KlineData kline = new KlineData();
        kline.historyPrices = new ArrayList<>();
        for (int i = 0; i < 61; i++) {
            com.ixvimex.portfolio.market.model.HistoryPrice k = new com.ixvimex.portfolio.market.model.HistoryPrice();
            k.open = k.high = k.low = k.close = i + 1;
            kline.historyPrices.add(k);
        }
        kline.calcIndicators();
        assertEquals(7, kline.historyPrices.get(33).macdSignal, E);
        assertEquals(UNKNOWN, kline.historyPrices.get(57).dddMa, 0);
        assertEquals(20, kline.historyPrices.get(58).dddMa, E);
        assertEquals(20, kline.historyPrices.get(60).dddMa, E);
    }
}

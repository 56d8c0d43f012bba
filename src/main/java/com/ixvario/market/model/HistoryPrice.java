package com.ixvario.market.model;

/**
 * One candle plus the indicator values computed for it. Each indicator field starts as UNKNOWN,
 * and the chart builders skip a candle still holding it, leaving a gap in that series.
 */
public class HistoryPrice {

    /**
     * Integer.MIN_VALUE widens exactly to -2147483648.0, so comparing a double against it with ==
     * is reliable. A real value equal to it would be treated as missing.
     */
    public static final int UNKNOWN = Integer.MIN_VALUE;

    public long date;

    public double open;

    public double high;

    public double low;

    public double close;

    public double volume;


    // MA(多组参数）
    public double ma1 = UNKNOWN;
    public double ma2 = UNKNOWN;
    public double ma3 = UNKNOWN;

    // EMA（多组参数）
    public double ema1 = UNKNOWN;
    public double ema2 = UNKNOWN;
    public double ema3 = UNKNOWN;

    // BOLL
    public double bollUp = UNKNOWN;
    public double bollMid = UNKNOWN;
    public double bollLow = UNKNOWN;

    // SAR
    public double sar = UNKNOWN;

    // MACD
    public double macd = UNKNOWN;
    public double macdSignal = UNKNOWN;
    public double macdHistogram = UNKNOWN;

    // KDJ
    public double kdjK = UNKNOWN;
    public double kdjD = UNKNOWN;
    public double kdjJ = UNKNOWN;

    // RSI
    public double rsi6 = UNKNOWN;
    public double rsi12 = UNKNOWN;
    public double rsi24 = UNKNOWN;

    // StochRsi （Stochastic RSI)
    public double stochRsi = UNKNOWN;
    public double stochRsiMa = UNKNOWN;

    // TRIX
    public double trix = UNKNOWN;
    public double trixMa = UNKNOWN;

    // OBV (On-Balance Volume)
    public double obv = UNKNOWN;
    public double obvMa = UNKNOWN;

    // WR (Williams %R)
    public double wr6 = UNKNOWN;
    public double wr10 = UNKNOWN;

    // CCI（Commodity Channel Index 顺势指标）
    public double cci = UNKNOWN;

    // ROC (Rate of Change动量指标)
    public double roc = UNKNOWN;
    public double rocMa = UNKNOWN;

    // ATR
    public double atr = UNKNOWN;

    // VOL(Volume 成交量柱）
    public double volMa5 = UNKNOWN;
    public double volMa10 = UNKNOWN;

    // DMI (Directional Movement Index 趋向指标)
    public double pdi = UNKNOWN;
    public double mdi = UNKNOWN;
    public double adx = UNKNOWN;
    public double adxr = UNKNOWN;

    // VR (Volume Volatility 成交量变异率）
    public double vr = UNKNOWN;
    public double vrMa = UNKNOWN;

    // PSY（PSYcologicLine心理线指标)
    public double psy = UNKNOWN;
    public double psyMa = UNKNOWN;

    // BIAS（乖离率指标 乖离率，theOldBIAS
    public double bias6 = UNKNOWN;
    public double bias12 = UNKNOWN;
    public double bias24 = UNKNOWN;

    // ARBR (ARBR指标)
    public double ar = UNKNOWN;
    public double br = UNKNOWN;

    // CR (CR指标)
    public double cr = UNKNOWN;
    public double crMa = UNKNOWN;

    // DMA（Different of Moving Average 平行线差指标)
    public double ddd = UNKNOWN; //DIF，当日的MA
    public double dddMa = UNKNOWN;

    // EMV （EMV指标)
    public double emv = UNKNOWN;
    public double emva = UNKNOWN;


}

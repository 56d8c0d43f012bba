/*
 * Holds one candle, its date with open, close, high, low and volume, plus a double for each of
 * many indicators such as moving averages, Bollinger bands, MACD, KDJ, RSI and ADX. Each indicator
 * starts at UNKNOWN rather than zero, so a value never filled in can be told apart from a real
 * zero.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

public class HistoryPrice implements IKeepClass {
    /**
     * The int literal 0x80000000 is Integer.MIN_VALUE, -2147483648. Widened into each double field
     * it becomes exactly -2147483648.0, so checking a field with == UNKNOWN works.
     */
    public static final int UNKNOWN = 0x80000000;
    /**
     * The date, price and volume fields have no sentinel and default to zero.
     */
    public long date;
    public double open;
    public double close;
    public double high;
    public double low;
    public double volume;


    public double ma5 = UNKNOWN;
    public double ma10 = UNKNOWN;
    public double ma20 = UNKNOWN;
    public double ema5 = UNKNOWN;
    public double ema10 = UNKNOWN;
    public double ema20 = UNKNOWN;
    public double bollUp = UNKNOWN;
    public double bollMid = UNKNOWN;
    public double bollLow = UNKNOWN;
    public double sar = UNKNOWN;
    public double macd = UNKNOWN;
    public double macdSignal = UNKNOWN;
    public double macdHistogram = UNKNOWN;
    public double kdjK = UNKNOWN;
    public double kdjD = UNKNOWN;
    public double kdjJ = UNKNOWN;
    public double rsi6 = UNKNOWN;
    public double rsi12 = UNKNOWN;
    public double rsi24 = UNKNOWN;
    public double stochRsi = UNKNOWN;
    public double stochRsiMa = UNKNOWN;
    public double trix = UNKNOWN;
    public double trixMa = UNKNOWN;
    public double obv = UNKNOWN;
    public double obvMa = UNKNOWN;
    public double wr6 = UNKNOWN;
    public double wr10 = UNKNOWN;
    public double cci = UNKNOWN;
    public double roc = UNKNOWN;
    public double rocMa = UNKNOWN;
    public double atr = UNKNOWN;
    public double volMa5 = UNKNOWN;
    public double volMa10 = UNKNOWN;

    public double pdi = UNKNOWN;
    public double mdi = UNKNOWN;
    public double adx = UNKNOWN;
    public double adxr = UNKNOWN;

    public double vr = UNKNOWN;
    public double vrMa = UNKNOWN;
    public double psy = UNKNOWN;
    public double psyMa = UNKNOWN;
    public double bias6 = UNKNOWN;
    public double bias12 = UNKNOWN;
    public double bias24 = UNKNOWN;
    public double ar = UNKNOWN;
    public double br = UNKNOWN;
    public double cr = UNKNOWN;
    public double crMa = UNKNOWN;
    public double ddd = UNKNOWN;
    public double dddMa = UNKNOWN;
    public double emv = UNKNOWN;
    public double emva = UNKNOWN;

}

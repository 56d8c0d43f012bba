/*
 * Holds an error code and message, the market, base and quote, an interval type and a list of
 * HistoryPrice candles.
 */
package com.ixvimex.portfolio.market.model;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public class HistoryPriceData implements IKeepClass {
    public int error_code;
    public String error_message;
    public String market;
    public String base;
    public String quote;
    public int intervalType;
    public List<HistoryPrice> history_price;
}

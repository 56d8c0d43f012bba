package com.ixvimex.portfolio.database.ticker;

/**
 * A pair that a market lists, read from market_ticker.
 */
public class TradingPair {
    public String market;
    public String base;
    public String quote;
}

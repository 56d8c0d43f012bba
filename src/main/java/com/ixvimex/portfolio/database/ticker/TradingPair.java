package com.ixvimex.portfolio.database.ticker;

/**
 * A pair that a market lists, read from market_ticker; the K-line screen also carries the base
 * coin's full name with it.
 */
public class TradingPair {
    public String market;
    public String base;
    public String quote;
    public String fullName;

    public TradingPair() {
    }

    public TradingPair(String market, String base, String quote, String fullName) {
        this.market = market;
        this.base = base;
        this.quote = quote;
        this.fullName = fullName;
    }
}

package com.ixvimex.portfolio.database.ticker;

/**
 * A pair that a market lists, read from market_ticker; the coin screens also carry the base's
 * full name.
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

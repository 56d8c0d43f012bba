package com.ixvimex.portfolio.database.ticker;

/**
 * A favourite pair as the ticker screens read it from favorite_market_ticker: full_name as
 * fullName and manual_idx as sortIndex.
 */
public class FavoriteEntry {
    public int id;
    public String market;
    public String base;
    public String quote;
    public String fullName;
    public int sortIndex;
}

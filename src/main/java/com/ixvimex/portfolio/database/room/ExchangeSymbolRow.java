package com.ixvimex.portfolio.database.room;

/**
 * A trade_symbol pair with the number of favourites stored for it.
 */
public class ExchangeSymbolRow {
    public String market;
    public String base;
    public String quote;
    public int favoriteFlag;
}

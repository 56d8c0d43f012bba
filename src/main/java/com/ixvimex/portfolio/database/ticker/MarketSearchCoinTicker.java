/*
 * Room entity with one ticker row per market, base and quote, unique by that triple, plus the
 * coin's full name.
 */
package com.ixvimex.portfolio.database.ticker;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A market_ticker row with the coin's full name, looked up by full_name (table
 * search_market_ticker).
 */
@Entity(tableName = "search_market_ticker",
        indices = {@Index(value = {"full_name"}), @Index(value = {"market", "base", "quote"}, unique = true)})
public class MarketSearchCoinTicker implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String market;
    public String base;
    public String quote;
    public double latest;
    public double prev24h;
    public double high;
    public double low;
    public double volume;
    public long timestamp;
    // The snake-case field name makes the column full_name. Its plain index allows many rows to
    // share one name.
    public String full_name;
}

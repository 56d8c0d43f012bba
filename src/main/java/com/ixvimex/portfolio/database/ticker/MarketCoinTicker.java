package com.ixvimex.portfolio.database.ticker;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * One ticker per market and pair (table market_ticker); the manual trade screens list a coin's
 * pairs from it.
 */
@Entity(tableName = "market_ticker",
        indices = {@Index(value = {"market", "base", "quote"}, unique = true)})
public class MarketCoinTicker implements IKeepClass {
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
}

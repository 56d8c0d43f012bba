/*
 * Holds a coin's price at one time on one market. The unique index allows a single row per
 * timestamp, base, quote and market.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A coin's price at one time on one market (table history_price_new).
 */
@Entity(tableName = "history_price_new",
        indices = {@Index(value = {"timestamp", "base", "quote", "market"}, unique = true)})
public class CoinHistoryPrice implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public long timestamp;
    public String base;
    public String quote;
    public String market;
    public double price;
    public double btcPrice;
    public double ethPrice;
}

/*
 * Room entity storing one row per market and base coin, holding that coin's price and percent
 * change quoted in USD, BTC and ETH. The unique index on market and base allows at most one row
 * for each such pair.
 */
package com.ixvimex.portfolio.database.ticker;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * One base coin per market with its USD, BTC and ETH price and change (table base_all_ticker).
 */
@Entity(tableName = "base_all_ticker",
        indices = {@Index(value = {"market", "base"}, unique = true)})
public class BaseTicker implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String market;
    // Unlike the other columns this field is private, so Room reads and writes it through getBase
    // and setBase. Renaming those accessors breaks the mapping.
    private String base;
    @ColumnInfo(name = "usd_price")
    public double usdPrice;
    @ColumnInfo(name = "btc_price")
    public double btcPrice;
    @ColumnInfo(name = "eth_price")
    public double ethPrice;
    @ColumnInfo(name = "usd_change_percent")
    public double usdChange;
    @ColumnInfo(name = "btc_change_percent")
    public double btcChange;
    @ColumnInfo(name = "eth_change_percent")
    public double ethChange;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }
}

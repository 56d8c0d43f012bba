/*
 * Room entity for rows in favorite_market_ticker, each holding a market, base, quote, full_name
 * and an int manual_idx. The unique index allows only one row per combination of the four strings.
 */
package com.ixvimex.portfolio.database.ticker;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

@Entity(tableName = "favorite_market_ticker",
        indices = {@Index(value = {"market", "base", "quote", "full_name"}, unique = true)})
public class MarketCoinFavoriteTicker implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int manual_idx;
    public String market;
    public String base;
    public String quote;

    public String full_name;

}

/*
 * Lists one tradable base/quote pair of a market. The unique index lets each pair appear only once
 * per market.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A tradable pair of an exchange (table trade_symbol).
 */
@Entity(tableName = "trade_symbol", indices = {@Index(value = {"market", "base", "quote"}, unique = true)})
public class ExchangeSymbol implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String market;
    public String base;
    public String quote;
}

package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * The preferred quote of a base coin on a market (table market_symbol_preference).
 */
@Entity(tableName = "market_symbol_preference", indices = {@Index(value = {"market", "base"}, unique = true)})
public class MarketSymbolPreference implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String market;
    public String base;
    public String fullname;
    public String quote;
}

/*
 * Holds the price, change, volume, high and low of one currency pair, with a timestamp. The unique
 * index on base and quote allows a single row per pair, so a newer rate must replace or update the
 * old row.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * The rate of one currency pair (table exchange_rate).
 */
@Entity(tableName = "exchange_rate", indices = {@Index(value = {"base", "quote"}, unique = true)})
public class ExchangeRate implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String base;
    public String quote;
    public double change_percent;
    public double price;
    public double volume;
    public double high;
    public double low;
    public long timestamp;
}

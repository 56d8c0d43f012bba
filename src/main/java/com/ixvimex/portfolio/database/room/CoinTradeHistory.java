/*
 * Stores one trade of a key between base and quote. The unique index spans seven columns, so the
 * same tradeid can be stored again when tradeway, timestamp or rotate differ. The rows are deleted
 * with their key_info row.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A trade of a key (table trade_history).
 */
@Entity(tableName = "trade_history",
        indices = {@Index(value = {"keyId", "base", "quote", "tradeid", "tradeway", "timestamp", "rotate"}, unique = true)},
        foreignKeys = {@ForeignKey(entity = ApiKeyInfo.class, parentColumns = "id", childColumns = "keyId",
                onDelete = ForeignKey.CASCADE)})
public class CoinTradeHistory implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int keyId;
    public int scene;
    public int deduct;
    public int rotate;
    // These boxed fields may hold null. SQLite treats NULLs as distinct in a unique index, so two
    // rows whose only difference is null indexed values are not rejected.
    public Long timestamp;
    public Integer tradeway;
    public String tradeid;
    public String base;
    public String quote;
    public Double amount;
    public Double total;
    public String feecoin;
    public Double fee;
    public Double basePrice;
    public Double quotePrice;
    public Double btcBasePrice;
    public Double btcQuotePrice;
    public Double ethBasePrice;
    public Double ethQuotePrice;
}

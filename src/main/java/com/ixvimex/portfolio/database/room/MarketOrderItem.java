package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * An order placed with an API key (table trade_market_order); deleting the key_info row with that
 * apikey removes it.
 */
@Entity(tableName = "trade_market_order",
        indices = {@Index(value = {"apiKey", "orderId"}, unique = true)},
        foreignKeys = {@ForeignKey(entity = ApiKeyInfo.class, parentColumns = "apikey", childColumns = "apiKey",
                onDelete = ForeignKey.CASCADE)})
public class MarketOrderItem implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String apiKey;
    public String base;
    public String quote;
    public String orderId;
}

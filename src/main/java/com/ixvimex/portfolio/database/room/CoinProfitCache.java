/*
 * Caches one key's payment totals, three amounts per row, for one currency at one timestamp. The
 * unique index allows one row per key, currency and timestamp, and the rows are deleted with their
 * key_info row.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * Cached payments of a key per currency and time (table profit_cache).
 */
@Entity(tableName = "profit_cache",
        indices = {@Index(value = {"keyId", "currency", "timestamp"}, unique = true)},
        foreignKeys = {@ForeignKey(entity = ApiKeyInfo.class, parentColumns = "id", childColumns = "keyId",
                onDelete = ForeignKey.CASCADE)})
public class CoinProfitCache implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int keyId;
    public String currency;
    public long timestamp;
    public String fiat;
    public double payments;
    public double btc_payments;
    public double eth_payments;
}

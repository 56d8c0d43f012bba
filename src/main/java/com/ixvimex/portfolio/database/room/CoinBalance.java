/*
 * Stores one currency's amount and prices in a key's balance snapshot. The unique index allows one
 * row per key, timestamp and currency, and the rows are deleted with their key_info row.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * One coin's amount and prices in a key's balance snapshot taken at timestamp (table balances).
 */
@Entity(tableName = "balances",
        indices = {@Index(value = {"keyId", "timestamp", "currency"}, unique = true)},
        foreignKeys = {@ForeignKey(entity = ApiKeyInfo.class, parentColumns = "id", childColumns = "keyId",
                onDelete = ForeignKey.CASCADE)})
public class CoinBalance implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int keyId;
    // Rows that share keyId and timestamp form one snapshot. getRecordsByCoin reads only the
    // newest timestamp of each key.
    public long timestamp;
    public String currency;
    public double amount;
    public double price;
    public String market;
    public int scene;
    public double btcPrice;
    public double ethPrice;
}

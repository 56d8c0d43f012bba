/*
 * Stores one deposit or withdrawal of a currency by a key. Each row is unique by keyId, actionway,
 * currency, timestamp and tradeId, and it is deleted with its key_info row.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A deposit or withdrawal of a key (table deposit_withdraw_history).
 */
@Entity(tableName = "deposit_withdraw_history",
        indices = {@Index(value = {"keyId", "actionway", "currency", "timestamp", "tradeId"}, unique = true)},
        foreignKeys = {@ForeignKey(entity = ApiKeyInfo.class, parentColumns = "id", childColumns = "keyId",
                onDelete = ForeignKey.CASCADE)})
public class DepositWithdrawHistory implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int keyId;
    public int scene;
    public String tradeId;
    public Long timestamp;
    // TradeHistoryDao matches this column against 0 for the leg that moved the coin in and 1 for
    // the leg that moved it out. It then joins keyId to key_info to find that account.
    public Integer actionway;
    public String currency;
    public Double amount;
    public Double price;
    public String feecoin;
    public Double fee;
    public Double btcPrice;
    public Double ethPrice;
}

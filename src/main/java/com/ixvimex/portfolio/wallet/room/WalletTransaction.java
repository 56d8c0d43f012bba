/*
 * Room entity for one transfer of a coin. Every value field is boxed, so each can be stored as
 * NULL, and the unique index over coin, symbol, timestamp, hash, sender and receiver rejects a
 * duplicate of that combination.
 */
package com.ixvimex.portfolio.wallet.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A wallet transaction (table wallet_transaction).
 */
@Entity(tableName = "wallet_transaction",
        indices = {@Index(value = {"coinid", "symbol", "timestamp", "hash", "from", "to"}, unique = true)})
public class WalletTransaction implements IKeepClass {
    // Room generates the id when a row is inserted with 0.
    @PrimaryKey(autoGenerate = true)
    public int id;

    public Long timestamp;
    public String coinid;
    public String symbol;
    public Long block;
    public String hash;
    public String from;
    public String to;
    public Long amount;
    public Long fee;
    public Boolean success;
}

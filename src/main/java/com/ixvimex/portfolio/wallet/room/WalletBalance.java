package com.ixvimex.portfolio.wallet.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A wallet address's balance of one coin, in the coin's smallest unit (table wallet_balance).
 */
@Entity(tableName = "wallet_balance", indices = {@Index(value = {"coinid", "symbol", "address"}, unique = true)})
public class WalletBalance implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String coinid;
    public String symbol;
    public String address;
    public long amount;
}

/*
 * Room entity for one name the user gave an address of one coin; the unique index over coin id,
 * symbol, address and name rejects a second identical row.
 */
package com.ixvimex.portfolio.wallet.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A name the user gave a wallet address (table wallet_tag).
 */
@Entity(tableName = "wallet_tag", indices = {@Index(value = {"coinid", "symbol", "address", "tag"}, unique = true)})
public class AddressTag implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "coinid")
    public String coinId;
    public String symbol;
    public String address;
    // Stored in column tag, the name the unique index uses.
    @ColumnInfo(name = "tag")
    public String name;
}

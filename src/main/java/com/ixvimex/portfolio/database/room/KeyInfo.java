package com.ixvimex.portfolio.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A trading API key kept for the trade screens (table trade_key_info). id is the caller's own key
 * id (column keyId); the row id is separate.
 */
@Entity(tableName = "trade_key_info", indices = {@Index(value = {"apiKey"}, unique = true)})
public class KeyInfo implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int rowId;

    @ColumnInfo(name = "keyId")
    public String id;
    public String market;
    public String apiKey;
    public String secretKey;
    public String extra;
}

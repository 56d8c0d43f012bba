package com.ixvimex.portfolio.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * An exchange API key or account (table key_info). The key itself is unique; deleting a row
 * removes its balances, histories and profit cache.
 */
@Entity(tableName = "key_info", indices = {@Index(value = {"apikey"}, unique = true)})
public class ApiKeyInfo implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String market;
    @ColumnInfo(name = "apikey")
    public String apiKey;
    public String secretKey;
    public String extra;
    public int valid;
    public long updateMillis;
    public int resultCode;
    public int isManual;
    public String timezone;
    public int flag;
    public String currencyCfg;
    public String alias;
    public String cloudKeyId;
    // Seconds of the last cloud sync.
    @ColumnInfo(name = "cloudSyncTimestamp")
    public long syncTime;
    public int cloudAsset;

    /**
     * What a key is, by its API key: 1 the fiat, 2 the mined, 3 the ICO account of the manual
     * records (RecordRepository.accountOf), 0 an exchange.
     */
    public static int typeOf(String apiKey) {
        if ("fiat".equals(apiKey)) return 1;
        if ("mined".equals(apiKey)) return 2;
        return apiKey != null && apiKey.startsWith("ico") ? 3 : 0;
    }
}

/*
 * Declares reads, a delete by keyId and a replacing insert on trade_key_info; getKeyInfo yields
 * the first row whose keyId matches, or null.
 */
package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixvimex.portfolio.database.room.KeyInfo;

import java.util.List;

/**
 * Trading API keys (trade_key_info), found by the caller's key id.
 */
@Dao
public interface PortfolioDao {
    @Query("SELECT * FROM trade_key_info")
    List<KeyInfo> getAllKeyInfo();

    /**
     * LIMIT 1 keeps one row even if several share the keyId; which one is not set.
     */
    @Query("SELECT * FROM trade_key_info WHERE keyId = :id LIMIT 1")
    KeyInfo getKeyInfo(String id);

    @Query("DELETE FROM trade_key_info WHERE keyId = :id")
    void deleteKeyInfo(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKeyInfo(KeyInfo keyInfo);
}

/*
 * Declares every read and write on portfolios and their key links: a joined key-info list
 * (blocking and as LiveData), plain portfolio reads and a count, replacing inserts and an update
 * for portfolios, and inserts, deletes and a flag update on key links addressed by key id and
 * portfolio id.
 */
package com.ixvimex.portfolio.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ixvimex.portfolio.database.room.KeyRecord;
import com.ixvimex.portfolio.database.room.MultiPortfolioKeyInfo;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;

import java.util.List;

/**
 * Portfolios (multi_portfolio_info) and the keys in each (portfolio_key_map). A key-info row is a
 * portfolio joined with one of its keys, or with keyId 0 when it has none.
 */
@Dao
public interface PortfolioRepository {
    /**
     * A portfolio linked to keys 4 and 9 gives two rows, with keyId 4 and 9. One with no link
     * gives a single row with keyId 0 and flags 0, from the IFNULLs. Rows of one portfolio come in
     * no set order.
     */
    @Query("SELECT multi_portfolio_info.id AS portfolioId, tag AS name, profitType AS type, adjustTotal AS costBasis, "
            + "adjustCurrency AS baseCurrency, costTotal AS amount, costCurrency AS quoteCurrency, "
            + "IFNULL(keyId, 0) AS keyId, IFNULL(profitSwitch, 0) AS flags "
            + "FROM multi_portfolio_info LEFT JOIN portfolio_key_map ON portfolio_key_map.portfolioId = multi_portfolio_info.id "
            + "ORDER BY multi_portfolio_info.id")
    List<MultiPortfolioKeyInfo> getKeyInfos();

    @Query("SELECT multi_portfolio_info.id AS portfolioId, tag AS name, profitType AS type, adjustTotal AS costBasis, "
            + "adjustCurrency AS baseCurrency, costTotal AS amount, costCurrency AS quoteCurrency, "
            + "IFNULL(keyId, 0) AS keyId, IFNULL(profitSwitch, 0) AS flags "
            + "FROM multi_portfolio_info LEFT JOIN portfolio_key_map ON portfolio_key_map.portfolioId = multi_portfolio_info.id "
            + "ORDER BY multi_portfolio_info.id")
    LiveData<List<MultiPortfolioKeyInfo>> getKeyInfosLiveData();

    @Query("SELECT COUNT(*) FROM multi_portfolio_info")
    int getPortfolioCount();

    /**
     * Yields null when no portfolio has this id.
     */
    @Query("SELECT * FROM multi_portfolio_info WHERE id = :id")
    PortfolioRecord2 getPortfolio(int id);

    @Query("SELECT * FROM multi_portfolio_info ORDER BY id")
    List<PortfolioRecord2> getAllPortfolios();

    // The lowest id left, or 0 when there is no portfolio.
    @Query("SELECT IFNULL(MIN(id), 0) FROM multi_portfolio_info")
    int getDefaultPortfolioId();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPortfolio(PortfolioRecord2 portfolio);

    /**
     * Matches on the record's id; an id with no row changes nothing.
     */
    @Update
    void updatePortfolio(PortfolioRecord2 portfolio);

    // Its keys go with it.
    @Query("DELETE FROM multi_portfolio_info WHERE id = :id")
    void deletePortfolio(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKey(KeyRecord key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKeys(List<KeyRecord> keys);

    /**
     * Deletes only this portfolio's links whose keyId is in the list; the same key under another
     * portfolio stays.
     */
    @Query("DELETE FROM portfolio_key_map WHERE portfolioId = :portfolioId AND keyId IN (:keyIds)")
    void deleteKeys(List<Integer> keyIds, int portfolioId);

    /**
     * Sets profitSwitch, which is read back as flags in the key-info rows, on the links for this
     * key and portfolio. No matching link means no change.
     */
    @Query("UPDATE portfolio_key_map SET profitSwitch = :status WHERE keyId = :keyId AND portfolioId = :portfolioId")
    void updateKey(int keyId, int portfolioId, int status);
}

/*
 * Declares three reads of favorite_market_ticker: one filtered by base and observed through
 * LiveData, and one list ordered by manual_idx, offered both as a blocking call and as LiveData.
 */
package com.ixvimex.portfolio.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.ixvimex.portfolio.database.ticker.FavoriteEntry;
import com.ixvimex.portfolio.infoc.WatchlistStats;

import java.util.List;

/**
 * The favourite pairs (favorite_market_ticker) as the ticker screens and the watch-list upload read
 * them.
 */
@Dao
public interface KeyInfoDao {
    /**
     * Aliases full_name and manual_idx to the entry's fullName and sortIndex. With no ORDER BY
     * here, rows come back in no set order.
     */
    @Query("SELECT id, market, base, quote, full_name AS fullName, manual_idx AS sortIndex FROM favorite_market_ticker WHERE base = :base")
    LiveData<List<FavoriteEntry>> loadByBase(String base);

    @Query("SELECT base, quote, full_name, market FROM favorite_market_ticker ORDER BY manual_idx")
    List<WatchlistStats.WatchPair> getWatchPairs();

    @Query("SELECT base, quote, full_name, market FROM favorite_market_ticker ORDER BY manual_idx")
    LiveData<List<WatchlistStats.WatchPair>> getWatchPairsLiveData();
}

package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;

import java.util.List;

/**
 * Favourite pairs (favorite_market_ticker), in the user's order.
 */
@Dao
public interface FavoriteTickerDao {
    @Query("SELECT * FROM favorite_market_ticker ORDER BY manual_idx")
    List<MarketCoinFavoriteTicker> queryAll();

    @Query("SELECT * FROM favorite_market_ticker WHERE market = :market ORDER BY manual_idx")
    List<MarketCoinFavoriteTicker> queryByMarket(String market);

    // Replaces a stored favourite of the same pair.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MarketCoinFavoriteTicker ticker);

    // Keeps a stored favourite of the same pair, with its position.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(MarketCoinFavoriteTicker ticker);

    @Update
    void updateAll(List<MarketCoinFavoriteTicker> tickers);

    @Query("DELETE FROM favorite_market_ticker WHERE market = :market AND base = :base AND quote = :quote")
    void delete(String market, String base, String quote);

    // Moves favourites of the old ixvario market to ixvario.v2; one already there is replaced.
    @Query("UPDATE OR REPLACE favorite_market_ticker SET market = 'ixvario.v2' WHERE market = 'ixvario'")
    void updateIxvarioMarket();
}

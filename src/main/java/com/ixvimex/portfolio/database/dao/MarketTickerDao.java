package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixvimex.portfolio.database.ticker.MarketCoinTicker;
import com.ixvimex.portfolio.database.ticker.TradingPair;

import java.util.List;

/**
 * The pairs each market lists (market_ticker).
 */
@Dao
public interface MarketTickerDao {
    // Pairs that buy or sell the coin.
    @Query("SELECT market, base, quote FROM market_ticker WHERE base = :coin ORDER BY market, quote")
    List<TradingPair> getTradingPairs(String coin);

    // Pairs on either side of which the coin can be deposited or withdrawn.
    @Query("SELECT market, base, quote FROM market_ticker WHERE base = :coin OR quote = :coin ORDER BY market, base, quote")
    List<TradingPair> getTransferPairs(String coin);

    // A stored pair (same market, base and quote) is replaced.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MarketCoinTicker> tickers);
}

/*
 * Declares the Room operations over two tables. Tradable pairs are cleared and refilled per
 * market, and they are read back with a count of matching favourites. Orders are stored, listed
 * and deleted per API key. Inserts of both pairs and orders replace any stored row they clash
 * with.
 */
package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixvimex.portfolio.database.room.ExchangeSymbol;
import com.ixvimex.portfolio.database.room.ExchangeSymbolRow;
import com.ixvimex.portfolio.database.room.MarketOrderItem;

import java.util.List;

/**
 * An exchange's tradable pairs (trade_symbol) and the orders placed with a key (trade_market_order).
 */
@Dao
public interface ExchangeSymbolDao {
    @Query("DELETE FROM trade_symbol WHERE market = :market")
    void deleteByMarket(String market);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ExchangeSymbol> symbols);

    /**
     * favoriteFlag counts the favourites with the same market, base and quote, so it is 0 for a
     * pair that is not a favourite.
     */
    @Query("SELECT market, base, quote, (SELECT COUNT(*) FROM favorite_market_ticker WHERE favorite_market_ticker.market = trade_symbol.market "
            + "AND favorite_market_ticker.base = trade_symbol.base AND favorite_market_ticker.quote = trade_symbol.quote) AS favoriteFlag "
            + "FROM trade_symbol WHERE market = :market")
    List<ExchangeSymbolRow> queryByMarket(String market);

    @Query("SELECT * FROM trade_market_order WHERE apiKey = :apiKey AND base = :base AND quote = :quote")
    List<MarketOrderItem> queryMarketOrders(String apiKey, String base, String quote);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMarketOrder(MarketOrderItem item);

    @Query("DELETE FROM trade_market_order WHERE apiKey = :apiKey AND orderId = :orderId")
    void deleteMarketOrder(String apiKey, String orderId);
}

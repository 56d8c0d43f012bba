/*
 * Declares the app's Room database: the list of entity classes that become its tables, schema
 * version 34, and abstract getters for its DAOs. Room's annotation processor generates the
 * concrete subclass, which implements each getter. build() is the single place where that subclass
 * is created for the file named in NAME.
 */
package com.ixvimex.portfolio.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvimex.portfolio.database.dao.AddressTagDao;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.dao.ExchangeRateDao;
import com.ixvimex.portfolio.database.dao.ExchangeSymbolDao;
import com.ixvimex.portfolio.database.dao.FavoriteTickerDao;
import com.ixvimex.portfolio.database.dao.KeyInfoDao;
import com.ixvimex.portfolio.database.dao.MarketTickerDao;
import com.ixvimex.portfolio.database.dao.PortfolioDao;
import com.ixvimex.portfolio.database.dao.PortfolioRepository;
import com.ixvimex.portfolio.database.dao.TradeHistoryDao;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.CoinBalance;
import com.ixvimex.portfolio.database.room.CoinHistoryPrice;
import com.ixvimex.portfolio.database.room.CoinProfitCache;
import com.ixvimex.portfolio.database.room.CoinTradeHistory;
import com.ixvimex.portfolio.database.room.DepositWithdrawHistory;
import com.ixvimex.portfolio.database.room.ExchangeRate;
import com.ixvimex.portfolio.database.room.ExchangeSymbol;
import com.ixvimex.portfolio.database.room.KeyInfo;
import com.ixvimex.portfolio.database.room.KeyRecord;
import com.ixvimex.portfolio.database.room.MarketOrderItem;
import com.ixvimex.portfolio.database.room.MarketSymbolPreference;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;
import com.ixvimex.portfolio.database.ticker.BaseTicker;
import com.ixvimex.portfolio.database.ticker.CoinTicker;
import com.ixvimex.portfolio.database.ticker.LocalizationData;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.ixvimex.portfolio.database.ticker.MarketCoinTicker;
import com.ixvimex.portfolio.database.ticker.MarketSearchCoinTicker;
import com.ixvimex.portfolio.database.ticker.SearchRankInfo;
import com.ixvimex.portfolio.wallet.room.AddressTag;
import com.ixvimex.portfolio.wallet.room.WalletBalance;
import com.ixvimex.portfolio.wallet.room.WalletTransaction;

/**
 * Every class listed here becomes a table. Changing the list, or any listed entity's fields,
 * changes the schema, and Room then needs the version number raised.
 */
@Database(entities = {MarketCoinTicker.class, CoinTicker.class, MarketCoinFavoriteTicker.class, MarketSearchCoinTicker.class,
        SearchRankInfo.class, ApiKeyInfo.class, CoinBalance.class, DepositWithdrawHistory.class, CoinTradeHistory.class,
        CoinHistoryPrice.class, CoinProfitCache.class, ExchangeRate.class, KeyInfo.class, PortfolioRecord2.class, KeyRecord.class,
        WalletBalance.class, WalletTransaction.class, AddressTag.class, BaseTicker.class,
        MarketSymbolPreference.class, ExchangeSymbol.class, MarketOrderItem.class,
        LocalizationData.LocalizationCoin.class, LocalizationData.LocalizationExchange.class}, version = 34)
public abstract class MarketCoinDatabase extends RoomDatabase {
    // The app's database file; RNUploadLogAndDbModule reads it under this name.
    public static final String NAME = "marketcoin.db";

    /**
     * The one builder call that opens the app's database (PortfolioApplication.getDatabase).
     */
    public static MarketCoinDatabase build(Context context) {
        // No options are added to the builder, so Room's defaults apply: queries on the main
        // thread throw, and the file opens on first access rather than here. Each call creates a
        // new instance.
        return Room.databaseBuilder(context, MarketCoinDatabase.class, NAME).build();
    }

    // Room supplies each DAO getter's body in the generated subclass.
    public abstract ApiKeyDao apiKeyDao();

    public abstract FavoriteTickerDao favoriteTickerDao();

    public abstract MarketTickerDao marketTickerDao();

    public abstract ExchangeSymbolDao exchangeSymbolDao();

    public abstract AddressTagDao addressTagDao();

    public abstract PortfolioDao portfolioDao();

    public abstract KeyInfoDao keyInfoDao();

    // Typed as PortfolioRepository, which Room must be able to treat as a DAO for this getter to
    // compile.
    public abstract PortfolioRepository getPortfolioRepository();

    // Despite the name, this returns the TradeHistoryDao.
    public abstract TradeHistoryDao assetDao();

    public abstract ExchangeRateDao exchangeRateDao();
}

package com.ixvimex.portfolio.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.ticker.CoinTicker;
import com.ixvimex.portfolio.database.ticker.LocalizationData;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.ixvimex.portfolio.database.ticker.SearchRankInfo;

import app.core.common.address.tag.AccountRecord;
import app.core.common.address.tag.AddressTag;
import app.core.common.address.tag.PortfolioRepository;
import app.core.common.address.tag.TagRecord;
import app.core.common.coin.store.AddressTagDao;
import app.core.common.coin.store.ApiKeyDao;
import app.core.common.coin.store.AssetRecord;
import app.core.common.coin.store.CoinRecord;
import app.core.common.coin.store.DepositRecord;
import app.core.common.coin.store.ExchangeRecord;
import app.core.common.coin.store.ExchangeSymbol;
import app.core.common.coin.store.ExchangeSymbolDao;
import app.core.common.coin.store.FavoriteRecord;
import app.core.common.coin.store.KeyInfoDao;
import app.core.common.coin.store.KeyRecord;
import app.core.common.coin.store.MarketOrderItem;
import app.core.common.coin.store.OrderRecord;
import app.core.common.coin.store.PortfolioDao;
import app.core.common.coin.store.PortfolioRecord2;
import app.core.common.coin.store.ProfitCacheDao;
import app.core.common.coin.store.RateRecord;
import app.core.common.coin.store.WalletRecord;
import app.core.common.coin.ticker.BaseTicker;
import app.core.common.coin.ticker.FavoriteTickerDao;
import app.core.common.coin.ticker.LocalizationDao;
import app.core.common.coin.ticker.MarketPairRecord;
import app.core.common.coin.ticker.MarketTickerDao;
import app.core.common.coin.ticker.ProfitRecord;
import app.core.common.coin.ticker.SearchRankDao;

/**
 * Room checks this entity list against the stored schema. Adding, removing or changing an entity
 * requires raising version and providing a migration, or opening fails.
 */
@Database(entities = {ProfitRecord.class, CoinTicker.class, MarketCoinFavoriteTicker.class, MarketPairRecord.class,
        SearchRankInfo.class, ApiKeyInfo.class, AssetRecord.class, CoinRecord.class, ExchangeRecord.class,
        DepositRecord.class, FavoriteRecord.class, WalletRecord.class, OrderRecord.class, PortfolioRecord2.class, KeyRecord.class,
        TagRecord.class, AccountRecord.class, AddressTag.class, BaseTicker.class,
        RateRecord.class, ExchangeSymbol.class, MarketOrderItem.class,
        LocalizationData.LocalizationCoin.class, LocalizationData.LocalizationExchange.class}, version = 34)
public abstract class MarketCoinDatabase extends RoomDatabase {
    // Room generates each accessor. The return type, not the method name, decides which DAO a
    // caller gets.
    public abstract FavoriteTickerDao coinTickerDao();

    public abstract MarketTickerDao marketPairDao();

    public abstract SearchRankDao searchRankDao();

    public abstract ProfitCacheDao exchangeDao();

    public abstract ApiKeyDao favoriteDao();

    public abstract PortfolioDao coinFavoriteDao();

    public abstract ExchangeSymbolDao rateDao();

    public abstract LocalizationDao localizationDao();

    public abstract KeyInfoDao baseTickerDao();

    public abstract AddressTagDao accountDao();

    public abstract PortfolioRepository apiKeyDao();
}

/*
 * Implements the abstract MarketCoinDatabase on Room and defines a 24-table SQLite schema for
 * tickers, API keys and their per-key history, portfolios, wallet data and localized names.
 * createOpenHelper gives SQLite a RoomOpenHelper. Its delegate creates the tables on a fresh file
 * and drops them on a destructive migration. It checks every table against the file after
 * migrations and turns on foreign keys at each open. key_info is the parent of five tables and
 * multi_portfolio_info of one, through ON DELETE CASCADE keys. createInvalidationTracker and
 * clearAllTables repeat the same table list. Ten accessors each build their DAO once, under one
 * lock on this object.
 */
package com.ixvimex.portfolio.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvimex.portfolio.database.dao.AddressTagDao;
import com.ixvimex.portfolio.database.dao.AddressTagDao_Impl;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.dao.ApiKeyDao_Impl;
import com.ixvimex.portfolio.database.dao.ExchangeRateDao;
import com.ixvimex.portfolio.database.dao.ExchangeRateDao_Impl;
import com.ixvimex.portfolio.database.dao.ExchangeSymbolDao;
import com.ixvimex.portfolio.database.dao.ExchangeSymbolDao_Impl;
import com.ixvimex.portfolio.database.dao.FavoriteTickerDao;
import com.ixvimex.portfolio.database.dao.FavoriteTickerDao_Impl;
import com.ixvimex.portfolio.database.dao.KeyInfoDao;
import com.ixvimex.portfolio.database.dao.KeyInfoDao_Impl;
import com.ixvimex.portfolio.database.dao.MarketTickerDao;
import com.ixvimex.portfolio.database.dao.MarketTickerDao_Impl;
import com.ixvimex.portfolio.database.dao.PortfolioDao;
import com.ixvimex.portfolio.database.dao.PortfolioDao_Impl;
import com.ixvimex.portfolio.database.dao.PortfolioRepository;
import com.ixvimex.portfolio.database.dao.PortfolioRepository_Impl;
import com.ixvimex.portfolio.database.dao.TradeHistoryDao;
import com.ixvimex.portfolio.database.dao.TradeHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The superclass supplies mCallbacks, mDatabase, getOpenHelper and the transaction methods used
 * below. Each table name appears in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables. Adding, renaming or reshaping a table therefore
 * means editing all five places together and changing the version given to the delegate. Otherwise
 * Room's identity and schema checks reject the file when it is opened.
 */
public final class MarketCoinDatabase_Impl extends MarketCoinDatabase {
  /**
   * Volatile is what makes the unlocked first check in each accessor sound. A thread that reads a
   * non-null value without taking the lock also sees every write the DAO's constructor made,
   * because a volatile write happens-before any later volatile read of the same field. This field,
   * like the nine after it, starts null and is only ever assigned by its accessor. No code in this
   * class sets it back to null.
   */
  public volatile ExchangeSymbolDao exchangeSymbolDao;

  public volatile PortfolioDao portfolioDao;

  public volatile ApiKeyDao apiKeyDao;

  /**
   * Filled by getPortfolioRepository, which uses the same locked, build-once pattern as the DAO
   * accessors.
   */
  public volatile PortfolioRepository portfolioRepository;

  /**
   * The accessor that fills this field is named assetDao, not after the field. It is the only
   * place in this class that writes the field.
   */
  public volatile TradeHistoryDao tradeHistoryDao;

  public volatile KeyInfoDao keyInfoDao;

  public volatile ExchangeRateDao exchangeRateDao;

  public volatile FavoriteTickerDao favoriteTickerDao;

  public volatile MarketTickerDao marketTickerDao;

  public volatile AddressTagDao addressTagDao;

  /**
   * Room calls this while it sets up the database object, before any DAO runs a query. The
   * anonymous delegate holds all schema knowledge. RoomOpenHelper wraps it and becomes the
   * callback SQLite actually sees, deciding whether to create, upgrade, downgrade or simply open
   * the file. The helper returned here does not open the file itself. The file is only touched on
   * the first request for a readable or writable database, so schema errors surface then, not
   * here.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 34 is the schema version this code expects. When the stored version is lower, RoomOpenHelper
    // runs the migrations registered on the configuration and then calls onValidateSchema. If no
    // migration path exists and destructive migration was allowed on the builder, it calls
    // dropAllTables and then createAllTables instead. The two strings after the delegate are the
    // identity hash and a legacy hash. The identity hash must equal the value written into
    // room_master_table. On open, a stored hash that matches neither one makes the open fail with
    // an exception.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(34) {
      // Runs on an empty file, or right after dropAllTables. Every statement uses IF NOT EXISTS,
      // so a table that is already present keeps its rows and the run does not abort. SQLite does
      // not need a foreign-key parent to exist when the child is declared, but each parent here
      // still comes before its children. Column types, nullability, index names and index column
      // order must match onValidateSchema exactly, or the next validation reports a mismatch.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table keys rows on an AUTOINCREMENT id, so SQLite never hands out the id of a
        // deleted row again, not even the highest one. The price, volume and time columns are NOT
        // NULL and must always be given a value. market, base and quote are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `market_ticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `base` TEXT, `quote` TEXT, `latest` REAL NOT NULL, `prev24h` REAL NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `volume` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
        // A second row with the same market, base and quote conflicts with the first. Whether that
        // aborts or replaces depends on the conflict strategy of the DAO insert, not on this
        // index. NULLs count as distinct in a SQLite unique index. For example, rows
        // ('m','x',NULL) and ('m','x',NULL) are both accepted.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_market_ticker_market_base_quote` ON `market_ticker` (`market`, `base`, `quote`)");
        // Same pair columns as market_ticker, plus price, fiat, change_percent and a nullable
        // fullname. There is no latest or prev24h pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `market_coin_ticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `base` TEXT, `quote` TEXT, `price` REAL NOT NULL, `fiat` REAL NOT NULL, `change_percent` REAL NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `volume` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `fullname` TEXT)");
        // fullname is part of the key. Rows ('m','x','y','A') and ('m','x','y','B') can coexist,
        // but a second ('m','x','y','A') conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_market_coin_ticker_market_base_quote_fullname` ON `market_coin_ticker` (`market`, `base`, `quote`, `fullname`)");
        // manual_idx is INTEGER NOT NULL, so every favorite carries a number. No constraint keeps
        // those numbers distinct or without gaps; only the four-column index below is unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_market_ticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `base` TEXT, `quote` TEXT, `full_name` TEXT, `manual_idx` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_market_ticker_market_base_quote_full_name` ON `favorite_market_ticker` (`market`, `base`, `quote`, `full_name`)");
        // Same columns as market_ticker plus full_name, which here is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_market_ticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `base` TEXT, `quote` TEXT, `latest` REAL NOT NULL, `prev24h` REAL NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `volume` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `full_name` TEXT)");
        // A plain, non-unique index: it speeds lookups and ordering by full_name and allows any
        // number of equal values.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_search_market_ticker_full_name` ON `search_market_ticker` (`full_name`)");
        // Unlike market_coin_ticker, full_name is not part of this key. One market/base/quote
        // triple can therefore hold only one row, whatever its full_name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_market_ticker_market_base_quote` ON `search_market_ticker` (`market`, `base`, `quote`)");
        // rank is INTEGER NOT NULL, so each row must carry a rank. symbol and name may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_rank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `symbol` TEXT, `name` TEXT, `rank` INTEGER NOT NULL)");
        // One rank per symbol and name pair. Because NULLs are distinct, rows with a NULL name
        // never conflict with each other.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_rank_symbol_name` ON `search_rank` (`symbol`, `name`)");
        // Parent of the per-key tables. balances, deposit_withdraw_history, trade_history and
        // profit_cache reference its integer id, and trade_market_order references its apikey
        // text. Besides id, seven INTEGER NOT NULL columns must be set on every insert: valid,
        // updateMillis, resultCode, isManual, flag, cloudSyncTimestamp and cloudAsset. The TEXT
        // columns are all nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `key_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `apikey` TEXT, `secretKey` TEXT, `extra` TEXT, `valid` INTEGER NOT NULL, `updateMillis` INTEGER NOT NULL, `resultCode` INTEGER NOT NULL, `isManual` INTEGER NOT NULL, `timezone` TEXT, `flag` INTEGER NOT NULL, `currencyCfg` TEXT, `alias` TEXT, `cloudKeyId` TEXT, `cloudSyncTimestamp` INTEGER NOT NULL, `cloudAsset` INTEGER NOT NULL)");
        // Besides rejecting duplicate keys, this unique index lets trade_market_order point at
        // apikey. SQLite requires a foreign key's parent columns to be the primary key or covered
        // by a unique index. If they are not, writes to the child fail with a foreign key mismatch
        // error.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_key_info_apikey` ON `key_info` (`apikey`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `balances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `currency` TEXT, `amount` REAL NOT NULL, `price` REAL NOT NULL, `market` TEXT, `scene` INTEGER NOT NULL, `btcPrice` REAL NOT NULL, `ethPrice` REAL NOT NULL, FOREIGN KEY(`keyId`) REFERENCES `key_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per key, snapshot time and currency. For example, keyId 3, timestamp 1000,
        // currency 'X' can be stored once, while keyId 3, timestamp 2000, currency 'X' is a
        // separate row. A NULL currency never conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_balances_keyId_timestamp_currency` ON `balances` (`keyId`, `timestamp`, `currency`)");
        // Only keyId and scene are NOT NULL here. Time, direction, amounts, prices and fee may all
        // be NULL, unlike the matching columns of balances. Deleting the parent key_info row
        // cascades here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deposit_withdraw_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyId` INTEGER NOT NULL, `scene` INTEGER NOT NULL, `tradeId` TEXT, `timestamp` INTEGER, `actionway` INTEGER, `currency` TEXT, `amount` REAL, `price` REAL, `feecoin` TEXT, `fee` REAL, `btcPrice` REAL, `ethPrice` REAL, FOREIGN KEY(`keyId`) REFERENCES `key_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // timestamp, actionway, currency and tradeId are nullable, and NULLs never compare equal
        // in a unique index. Two rows that differ only by a NULL in any of those columns never
        // conflict; only fully populated duplicates are rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_deposit_withdraw_history_keyId_actionway_currency_timestamp_tradeId` ON `deposit_withdraw_history` (`keyId`, `actionway`, `currency`, `timestamp`, `tradeId`)");
        // keyId, scene, deduct and rotate are NOT NULL. Everything else is nullable, including the
        // price columns, which record a base and a quote price each in plain, btc and eth terms.
        // The cascade from key_info applies as in balances.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trade_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyId` INTEGER NOT NULL, `scene` INTEGER NOT NULL, `deduct` INTEGER NOT NULL, `rotate` INTEGER NOT NULL, `timestamp` INTEGER, `tradeway` INTEGER, `tradeid` TEXT, `base` TEXT, `quote` TEXT, `amount` REAL, `total` REAL, `feecoin` TEXT, `fee` REAL, `basePrice` REAL, `quotePrice` REAL, `btcBasePrice` REAL, `btcQuotePrice` REAL, `ethBasePrice` REAL, `ethQuotePrice` REAL, FOREIGN KEY(`keyId`) REFERENCES `key_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Seven columns make the key. The same tradeid on the same pair can be stored once for
        // each rotate value. As in the deposit table, a NULL in timestamp, tradeway, tradeid, base
        // or quote keeps a row from ever conflicting.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trade_history_keyId_base_quote_tradeid_tradeway_timestamp_rotate` ON `trade_history` (`keyId`, `base`, `quote`, `tradeid`, `tradeway`, `timestamp`, `rotate`)");
        // Not tied to any key: it has no keyId and no foreign key, so deleting key_info rows
        // leaves these prices in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_price_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `base` TEXT, `quote` TEXT, `market` TEXT, `price` REAL NOT NULL, `btcPrice` REAL NOT NULL, `ethPrice` REAL NOT NULL)");
        // One price row per time, pair and market. timestamp comes first in the column list, which
        // favors lookups that filter on time.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_history_price_new_timestamp_base_quote_market` ON `history_price_new` (`timestamp`, `base`, `quote`, `market`)");
        // Cached per-key payments in fiat, btc and eth terms. The cascade from key_info deletes a
        // key's cache together with the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profit_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyId` INTEGER NOT NULL, `currency` TEXT, `timestamp` INTEGER NOT NULL, `fiat` TEXT, `payments` REAL NOT NULL, `btc_payments` REAL NOT NULL, `eth_payments` REAL NOT NULL, FOREIGN KEY(`keyId`) REFERENCES `key_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One cached entry per key, currency and timestamp.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_profit_cache_keyId_currency_timestamp` ON `profit_cache` (`keyId`, `currency`, `timestamp`)");
        // Rates are keyed on base and quote only, with no market column, so each pair holds a
        // single current row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exchange_rate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `base` TEXT, `quote` TEXT, `change_percent` REAL NOT NULL, `price` REAL NOT NULL, `volume` REAL NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Unique on base and quote, so each pair can hold only one rate row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_exchange_rate_base_quote` ON `exchange_rate` (`base`, `quote`)");
        // keyId is TEXT here, unlike the INTEGER keyId of the key_info children. There is also no
        // foreign key, so these rows survive the deletion of any key_info row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trade_key_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyId` TEXT, `market` TEXT, `apiKey` TEXT, `secretKey` TEXT, `extra` TEXT)");
        // Unique on apiKey, so the same API key is stored only once in this table; NULL apiKey
        // values do not conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trade_key_info_apiKey` ON `trade_key_info` (`apiKey`)");
        // Portfolio rows; profitType, adjustTotal and costTotal are NOT NULL, while tag and both
        // currency columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multi_portfolio_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag` TEXT, `profitType` INTEGER NOT NULL, `adjustTotal` REAL NOT NULL, `adjustCurrency` TEXT, `costTotal` REAL NOT NULL, `costCurrency` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_multi_portfolio_info_id` ON `multi_portfolio_info` (`id`)");
        // Each mapping row is deleted when its multi_portfolio_info parent is deleted. keyId
        // carries no foreign key, so deleting a key_info row leaves the mapping rows that name its
        // id in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portfolio_key_map` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `portfolioId` INTEGER NOT NULL, `keyId` INTEGER NOT NULL, `profitSwitch` INTEGER NOT NULL, FOREIGN KEY(`portfolioId`) REFERENCES `multi_portfolio_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A key can join a given portfolio only once, while the same keyId may be mapped into
        // several portfolios.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_portfolio_key_map_portfolioId_keyId` ON `portfolio_key_map` (`portfolioId`, `keyId`)");
        // amount is INTEGER NOT NULL, unlike the REAL amounts of the exchange tables. SQLite
        // stores it as a signed integer of up to 64 bits.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_balance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coinid` TEXT, `symbol` TEXT, `address` TEXT, `amount` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wallet_balance_coinid_symbol_address` ON `wallet_balance` (`coinid`, `symbol`, `address`)");
        // from and to are SQL keywords. The backtick quoting here, in the index below and in any
        // query on these columns is required, because an unquoted from is a syntax error. amount
        // and fee are nullable INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER, `coinid` TEXT, `symbol` TEXT, `block` INTEGER, `hash` TEXT, `from` TEXT, `to` TEXT, `amount` INTEGER, `fee` INTEGER, `success` INTEGER)");
        // Six-column key. NULL in timestamp, hash, from or to keeps a row from conflicting with
        // any other.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wallet_transaction_coinid_symbol_timestamp_hash_from_to` ON `wallet_transaction` (`coinid`, `symbol`, `timestamp`, `hash`, `from`, `to`)");
        // tag is part of the unique key below, so one coin, symbol and address can carry several
        // different tags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coinid` TEXT, `symbol` TEXT, `address` TEXT, `tag` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wallet_tag_coinid_symbol_address_tag` ON `wallet_tag` (`coinid`, `symbol`, `address`, `tag`)");
        // One row per market and base, with prices and change percentages in usd, btc and eth
        // terms, all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `base_all_ticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `base` TEXT, `usd_price` REAL NOT NULL, `btc_price` REAL NOT NULL, `eth_price` REAL NOT NULL, `usd_change_percent` REAL NOT NULL, `btc_change_percent` REAL NOT NULL, `eth_change_percent` REAL NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_base_all_ticker_market_base` ON `base_all_ticker` (`market`, `base`)");
        // Holds a preferred quote and fullname for a base on a market.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `market_symbol_preference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `base` TEXT, `fullname` TEXT, `quote` TEXT)");
        // Keyed on market and base only. Storing a second quote or fullname for the same pair
        // conflicts with the first instead of adding a row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_market_symbol_preference_market_base` ON `market_symbol_preference` (`market`, `base`)");
        // A plain list of pairs per market.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trade_symbol` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `market` TEXT, `base` TEXT, `quote` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trade_symbol_market_base_quote` ON `trade_symbol` (`market`, `base`, `quote`)");
        // This foreign key compares text. apiKey must equal an existing key_info.apikey, or be
        // NULL, which SQLite's foreign-key check lets through. Deleting that key_info row deletes
        // its order rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trade_market_order` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `apiKey` TEXT, `base` TEXT, `quote` TEXT, `orderId` TEXT, FOREIGN KEY(`apiKey`) REFERENCES `key_info`(`apikey`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per API key and order id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_trade_market_order_apiKey_orderId` ON `trade_market_order` (`apiKey`, `orderId`)");
        // One nullable TEXT column per locale code, next to a NOT NULL timestamp. Adding a locale
        // means a new column here, a matching column in onValidateSchema and a new schema version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `localization_coin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT, `full_name` TEXT, `de_de` TEXT, `es_es` TEXT, `fr_fr` TEXT, `in_id` TEXT, `it_it` TEXT, `ja_jp` TEXT, `ko_kr` TEXT, `nl_nl` TEXT, `ru_ru` TEXT, `tr_tr` TEXT, `vi_vn` TEXT, `zh_cn` TEXT, `zh_tw` TEXT)");
        // Keyed on name and full_name together, so one name can hold several full names.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_localization_coin_name_full_name` ON `localization_coin` (`name`, `full_name`)");
        // Same columns as localization_coin.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `localization_exchange` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT, `full_name` TEXT, `de_de` TEXT, `es_es` TEXT, `fr_fr` TEXT, `in_id` TEXT, `it_it` TEXT, `ja_jp` TEXT, `ko_kr` TEXT, `nl_nl` TEXT, `ru_ru` TEXT, `tr_tr` TEXT, `vi_vn` TEXT, `zh_cn` TEXT, `zh_tw` TEXT)");
        // Unlike localization_coin, the key is name alone, so each name holds a single row here
        // whatever its full_name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_localization_exchange_name` ON `localization_exchange` (`name`)");
        // Room's own bookkeeping table, kept apart from the 24 data tables. It is not dropped by
        // dropAllTables, emptied by clearAllTables or watched by the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row. The hash written here must
        // equal the first hash given to RoomOpenHelper after the delegate. RoomOpenHelper reads
        // this row back when the file is opened, so the two literals have to change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9cafb90ebdee2d8da156dcf29d925df6')");
      }

      // RoomOpenHelper calls this for a destructive migration, then createAllTables rebuilds the
      // schema, so every row in the 24 tables is lost. room_master_table survives, and its row is
      // rewritten when the tables are recreated.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped in the order they were created. IF EXISTS lets the run continue past
        // a table the file never had, instead of failing partway with some tables gone.
        _db.execSQL("DROP TABLE IF EXISTS `market_ticker`");
        _db.execSQL("DROP TABLE IF EXISTS `market_coin_ticker`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_market_ticker`");
        _db.execSQL("DROP TABLE IF EXISTS `search_market_ticker`");
        _db.execSQL("DROP TABLE IF EXISTS `search_rank`");
        _db.execSQL("DROP TABLE IF EXISTS `key_info`");
        _db.execSQL("DROP TABLE IF EXISTS `balances`");
        _db.execSQL("DROP TABLE IF EXISTS `deposit_withdraw_history`");
        _db.execSQL("DROP TABLE IF EXISTS `trade_history`");
        _db.execSQL("DROP TABLE IF EXISTS `history_price_new`");
        _db.execSQL("DROP TABLE IF EXISTS `profit_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `exchange_rate`");
        _db.execSQL("DROP TABLE IF EXISTS `trade_key_info`");
        _db.execSQL("DROP TABLE IF EXISTS `multi_portfolio_info`");
        _db.execSQL("DROP TABLE IF EXISTS `portfolio_key_map`");
        _db.execSQL("DROP TABLE IF EXISTS `wallet_balance`");
        _db.execSQL("DROP TABLE IF EXISTS `wallet_transaction`");
        _db.execSQL("DROP TABLE IF EXISTS `wallet_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `base_all_ticker`");
        _db.execSQL("DROP TABLE IF EXISTS `market_symbol_preference`");
        _db.execSQL("DROP TABLE IF EXISTS `trade_symbol`");
        _db.execSQL("DROP TABLE IF EXISTS `trade_market_order`");
        _db.execSQL("DROP TABLE IF EXISTS `localization_coin`");
        _db.execSQL("DROP TABLE IF EXISTS `localization_exchange`");
        // mCallbacks is null when no callback was added on the builder. Callbacks get
        // onDestructiveMigration after all tables are gone and before they are recreated, so no
        // old rows can be read at that point.
        if (mCallbacks != null) {
          // The size is read once before the loop. Each registered callback is called once, in the
          // order it was added.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called only for a new file, after createAllTables has run. Callbacks that insert seed rows
      // therefore find every table and index in place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Without registered callbacks, creating a new file needs no further work here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration work.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the superclass's isOpen and transaction methods, and any DAO call made
        // from a callback below, have a connection to use.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off by default, and the setting applies per
        // connection and is not saved in the file, so it is switched on at each open. Without it,
        // the CASCADE deletes declared above do not run and child rows with a keyId that has no
        // parent are accepted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Hands this connection to the invalidation tracker so it can record changes to the tables
        // listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, when foreign keys are already enforced, so any writes they make
        // obey the cascade rules.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, removes the content-sync triggers Room keeps for FTS tables, so
      // migration steps can alter tables freely. createAllTables creates no trigger of its own.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migrating; no table declared here is an FTS table.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table in creation order and compares it with what
      // TableInfo.read finds in the file. It returns at the first difference, with a message
      // naming that table, its entity class and both descriptions. Later tables are not checked,
      // so one run reports at most one mismatch. RoomOpenHelper turns an invalid result into an
      // exception, and the file does not open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count: 10 here. A Column takes name, type,
        // notNull, primary-key position, default value and origin. For example, latest below is
        // REAL, notNull true, position 0 and no default, matching REAL NOT NULL in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsMarketTicker = new HashMap<String, TableInfo.Column>(10);
        // id is the only column with primary-key position 1; every other column passes 0. Its
        // notNull is true to match the INTEGER PRIMARY KEY NOT NULL declaration.
        _columnsMarketTicker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable TEXT columns pass notNull false; passing true here would fail against a file
        // created by createAllTables.
        _columnsMarketTicker.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("latest", new TableInfo.Column("latest", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("prev24h", new TableInfo.Column("prev24h", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketTicker.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set: the file's table must declare no foreign keys at all to
        // compare equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketTicker = new HashSet<TableInfo.ForeignKey>(0);
        // Each index is described by name, uniqueness and its column list. The list order matters,
        // so market, base, quote is a different index from base, market, quote.
        final HashSet<TableInfo.Index> _indicesMarketTicker = new HashSet<TableInfo.Index>(1);
        _indicesMarketTicker.add(new TableInfo.Index("index_market_ticker_market_base_quote", true, Arrays.asList("market", "base", "quote")));
        // The expected description is built only from the literals above, never from the file.
        final TableInfo _infoMarketTicker = new TableInfo("market_ticker", _columnsMarketTicker, _foreignKeysMarketTicker, _indicesMarketTicker);
        // Reads columns, foreign keys and indices from the file's own metadata. A table that does
        // not exist reads back with no columns and so fails the comparison below.
        final TableInfo _existingMarketTicker = TableInfo.read(_db, "market_ticker");
        // The comparison covers the table name, every column, the foreign keys and the indices. An
        // extra or missing column on either side counts as a difference.
        if (!_infoMarketTicker.equals(_existingMarketTicker)) {
          // The text in parentheses names the entity class Room maps to this table. Expected and
          // Found are printed in full so the differing part can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "market_ticker(com.ixvimex.portfolio.database.ticker.MarketCoinTicker).\n"
                  + " Expected:\n" + _infoMarketTicker + "\n"
                  + " Found:\n" + _existingMarketTicker);
        }
        // 12 columns, where fullname is the only addition over the pair and price columns and may
        // be NULL.
        final HashMap<String, TableInfo.Column> _columnsMarketCoinTicker = new HashMap<String, TableInfo.Column>(12);
        _columnsMarketCoinTicker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("fiat", new TableInfo.Column("fiat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("change_percent", new TableInfo.Column("change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketCoinTicker.put("fullname", new TableInfo.Column("fullname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketCoinTicker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketCoinTicker = new HashSet<TableInfo.Index>(1);
        // fullname closes the index column list, in the same order as the CREATE statement.
        _indicesMarketCoinTicker.add(new TableInfo.Index("index_market_coin_ticker_market_base_quote_fullname", true, Arrays.asList("market", "base", "quote", "fullname")));
        final TableInfo _infoMarketCoinTicker = new TableInfo("market_coin_ticker", _columnsMarketCoinTicker, _foreignKeysMarketCoinTicker, _indicesMarketCoinTicker);
        final TableInfo _existingMarketCoinTicker = TableInfo.read(_db, "market_coin_ticker");
        if (!_infoMarketCoinTicker.equals(_existingMarketCoinTicker)) {
          return new RoomOpenHelper.ValidationResult(false, "market_coin_ticker(com.ixvimex.portfolio.database.ticker.CoinTicker).\n"
                  + " Expected:\n" + _infoMarketCoinTicker + "\n"
                  + " Found:\n" + _existingMarketCoinTicker);
        }
        // 6 columns; only id and manual_idx are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsFavoriteMarketTicker = new HashMap<String, TableInfo.Column>(6);
        _columnsFavoriteMarketTicker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteMarketTicker.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteMarketTicker.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteMarketTicker.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteMarketTicker.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // manual_idx must read back as NOT NULL INTEGER to match its declaration in
        // createAllTables.
        _columnsFavoriteMarketTicker.put("manual_idx", new TableInfo.Column("manual_idx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteMarketTicker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteMarketTicker = new HashSet<TableInfo.Index>(1);
        _indicesFavoriteMarketTicker.add(new TableInfo.Index("index_favorite_market_ticker_market_base_quote_full_name", true, Arrays.asList("market", "base", "quote", "full_name")));
        final TableInfo _infoFavoriteMarketTicker = new TableInfo("favorite_market_ticker", _columnsFavoriteMarketTicker, _foreignKeysFavoriteMarketTicker, _indicesFavoriteMarketTicker);
        final TableInfo _existingFavoriteMarketTicker = TableInfo.read(_db, "favorite_market_ticker");
        if (!_infoFavoriteMarketTicker.equals(_existingFavoriteMarketTicker)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_market_ticker(com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker).\n"
                  + " Expected:\n" + _infoFavoriteMarketTicker + "\n"
                  + " Found:\n" + _existingFavoriteMarketTicker);
        }
        // 11 columns, the market_ticker set plus a nullable full_name.
        final HashMap<String, TableInfo.Column> _columnsSearchMarketTicker = new HashMap<String, TableInfo.Column>(11);
        _columnsSearchMarketTicker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("latest", new TableInfo.Column("latest", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("prev24h", new TableInfo.Column("prev24h", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchMarketTicker.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchMarketTicker = new HashSet<TableInfo.ForeignKey>(0);
        // Sized 2 because this table has two indices, and both must be present in the file.
        final HashSet<TableInfo.Index> _indicesSearchMarketTicker = new HashSet<TableInfo.Index>(2);
        // Passing false marks this index non-unique. The file must hold exactly that; a unique
        // index of the same name would not match.
        _indicesSearchMarketTicker.add(new TableInfo.Index("index_search_market_ticker_full_name", false, Arrays.asList("full_name")));
        _indicesSearchMarketTicker.add(new TableInfo.Index("index_search_market_ticker_market_base_quote", true, Arrays.asList("market", "base", "quote")));
        final TableInfo _infoSearchMarketTicker = new TableInfo("search_market_ticker", _columnsSearchMarketTicker, _foreignKeysSearchMarketTicker, _indicesSearchMarketTicker);
        final TableInfo _existingSearchMarketTicker = TableInfo.read(_db, "search_market_ticker");
        if (!_infoSearchMarketTicker.equals(_existingSearchMarketTicker)) {
          return new RoomOpenHelper.ValidationResult(false, "search_market_ticker(com.ixvimex.portfolio.database.ticker.MarketSearchCoinTicker).\n"
                  + " Expected:\n" + _infoSearchMarketTicker + "\n"
                  + " Found:\n" + _existingSearchMarketTicker);
        }
        // search_rank has 4 columns; rank is the only NOT NULL column besides id.
        final HashMap<String, TableInfo.Column> _columnsSearchRank = new HashMap<String, TableInfo.Column>(4);
        _columnsSearchRank.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRank.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRank.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchRank.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchRank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchRank = new HashSet<TableInfo.Index>(1);
        _indicesSearchRank.add(new TableInfo.Index("index_search_rank_symbol_name", true, Arrays.asList("symbol", "name")));
        final TableInfo _infoSearchRank = new TableInfo("search_rank", _columnsSearchRank, _foreignKeysSearchRank, _indicesSearchRank);
        final TableInfo _existingSearchRank = TableInfo.read(_db, "search_rank");
        if (!_infoSearchRank.equals(_existingSearchRank)) {
          return new RoomOpenHelper.ValidationResult(false, "search_rank(com.ixvimex.portfolio.database.ticker.SearchRankInfo).\n"
                  + " Expected:\n" + _infoSearchRank + "\n"
                  + " Found:\n" + _existingSearchRank);
        }
        // 16 columns. A new column added to key_info must also appear in its CREATE statement, or
        // validation fails.
        final HashMap<String, TableInfo.Column> _columnsKeyInfo = new HashMap<String, TableInfo.Column>(16);
        _columnsKeyInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("apikey", new TableInfo.Column("apikey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("updateMillis", new TableInfo.Column("updateMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("resultCode", new TableInfo.Column("resultCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("isManual", new TableInfo.Column("isManual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("currencyCfg", new TableInfo.Column("currencyCfg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("cloudKeyId", new TableInfo.Column("cloudKeyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("cloudSyncTimestamp", new TableInfo.Column("cloudSyncTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyInfo.put("cloudAsset", new TableInfo.Column("cloudAsset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // key_info declares no foreign keys of its own; other tables point to it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyInfo = new HashSet<TableInfo.Index>(1);
        // The apikey index must be unique here as well, because trade_market_order's foreign key
        // depends on that uniqueness.
        _indicesKeyInfo.add(new TableInfo.Index("index_key_info_apikey", true, Arrays.asList("apikey")));
        final TableInfo _infoKeyInfo = new TableInfo("key_info", _columnsKeyInfo, _foreignKeysKeyInfo, _indicesKeyInfo);
        final TableInfo _existingKeyInfo = TableInfo.read(_db, "key_info");
        if (!_infoKeyInfo.equals(_existingKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "key_info(com.ixvimex.portfolio.database.room.ApiKeyInfo).\n"
                  + " Expected:\n" + _infoKeyInfo + "\n"
                  + " Found:\n" + _existingKeyInfo);
        }
        // balances: 10 columns, with the key, time, prices and scene NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBalances = new HashMap<String, TableInfo.Column>(10);
        _columnsBalances.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("scene", new TableInfo.Column("scene", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("btcPrice", new TableInfo.Column("btcPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBalances.put("ethPrice", new TableInfo.Column("ethPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Sized 1 for the single foreign key to key_info.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalances = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are parent table, ON DELETE action, ON UPDATE action, child columns and
        // parent columns. CASCADE comes before NO ACTION, which matches the CREATE statement's ON
        // UPDATE NO ACTION ON DELETE CASCADE.
        _foreignKeysBalances.add(new TableInfo.ForeignKey("key_info", "CASCADE", "NO ACTION", Arrays.asList("keyId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBalances = new HashSet<TableInfo.Index>(1);
        _indicesBalances.add(new TableInfo.Index("index_balances_keyId_timestamp_currency", true, Arrays.asList("keyId", "timestamp", "currency")));
        final TableInfo _infoBalances = new TableInfo("balances", _columnsBalances, _foreignKeysBalances, _indicesBalances);
        final TableInfo _existingBalances = TableInfo.read(_db, "balances");
        if (!_infoBalances.equals(_existingBalances)) {
          return new RoomOpenHelper.ValidationResult(false, "balances(com.ixvimex.portfolio.database.room.CoinBalance).\n"
                  + " Expected:\n" + _infoBalances + "\n"
                  + " Found:\n" + _existingBalances);
        }
        // 13 columns, where only id, keyId and scene are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDepositWithdrawHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsDepositWithdrawHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("scene", new TableInfo.Column("scene", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("tradeId", new TableInfo.Column("tradeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp passes notNull false here, unlike balances, matching its nullable declaration
        // in this table.
        _columnsDepositWithdrawHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("actionway", new TableInfo.Column("actionway", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("price", new TableInfo.Column("price", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("feecoin", new TableInfo.Column("feecoin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("fee", new TableInfo.Column("fee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("btcPrice", new TableInfo.Column("btcPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDepositWithdrawHistory.put("ethPrice", new TableInfo.Column("ethPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDepositWithdrawHistory = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade to key_info by id as balances.
        _foreignKeysDepositWithdrawHistory.add(new TableInfo.ForeignKey("key_info", "CASCADE", "NO ACTION", Arrays.asList("keyId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDepositWithdrawHistory = new HashSet<TableInfo.Index>(1);
        _indicesDepositWithdrawHistory.add(new TableInfo.Index("index_deposit_withdraw_history_keyId_actionway_currency_timestamp_tradeId", true, Arrays.asList("keyId", "actionway", "currency", "timestamp", "tradeId")));
        final TableInfo _infoDepositWithdrawHistory = new TableInfo("deposit_withdraw_history", _columnsDepositWithdrawHistory, _foreignKeysDepositWithdrawHistory, _indicesDepositWithdrawHistory);
        final TableInfo _existingDepositWithdrawHistory = TableInfo.read(_db, "deposit_withdraw_history");
        if (!_infoDepositWithdrawHistory.equals(_existingDepositWithdrawHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "deposit_withdraw_history(com.ixvimex.portfolio.database.room.DepositWithdrawHistory).\n"
                  + " Expected:\n" + _infoDepositWithdrawHistory + "\n"
                  + " Found:\n" + _existingDepositWithdrawHistory);
        }
        // 20 columns, the widest of the per-key tables.
        final HashMap<String, TableInfo.Column> _columnsTradeHistory = new HashMap<String, TableInfo.Column>(20);
        _columnsTradeHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("scene", new TableInfo.Column("scene", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // deduct and rotate are NOT NULL integers, so the file must declare them NOT NULL as well.
        _columnsTradeHistory.put("deduct", new TableInfo.Column("deduct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("rotate", new TableInfo.Column("rotate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("tradeway", new TableInfo.Column("tradeway", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("tradeid", new TableInfo.Column("tradeid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("total", new TableInfo.Column("total", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("feecoin", new TableInfo.Column("feecoin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("fee", new TableInfo.Column("fee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("basePrice", new TableInfo.Column("basePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("quotePrice", new TableInfo.Column("quotePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("btcBasePrice", new TableInfo.Column("btcBasePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("btcQuotePrice", new TableInfo.Column("btcQuotePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("ethBasePrice", new TableInfo.Column("ethBasePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeHistory.put("ethQuotePrice", new TableInfo.Column("ethQuotePrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTradeHistory = new HashSet<TableInfo.ForeignKey>(1);
        // Same key_info cascade as the other per-key tables.
        _foreignKeysTradeHistory.add(new TableInfo.ForeignKey("key_info", "CASCADE", "NO ACTION", Arrays.asList("keyId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesTradeHistory = new HashSet<TableInfo.Index>(1);
        // All seven key columns in their declared order; a reordered list reads as a different
        // index.
        _indicesTradeHistory.add(new TableInfo.Index("index_trade_history_keyId_base_quote_tradeid_tradeway_timestamp_rotate", true, Arrays.asList("keyId", "base", "quote", "tradeid", "tradeway", "timestamp", "rotate")));
        final TableInfo _infoTradeHistory = new TableInfo("trade_history", _columnsTradeHistory, _foreignKeysTradeHistory, _indicesTradeHistory);
        final TableInfo _existingTradeHistory = TableInfo.read(_db, "trade_history");
        if (!_infoTradeHistory.equals(_existingTradeHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "trade_history(com.ixvimex.portfolio.database.room.CoinTradeHistory).\n"
                  + " Expected:\n" + _infoTradeHistory + "\n"
                  + " Found:\n" + _existingTradeHistory);
        }
        // history_price_new: 8 columns, keyed by time, pair and market.
        final HashMap<String, TableInfo.Column> _columnsHistoryPriceNew = new HashMap<String, TableInfo.Column>(8);
        _columnsHistoryPriceNew.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPriceNew.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPriceNew.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPriceNew.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPriceNew.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPriceNew.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPriceNew.put("btcPrice", new TableInfo.Column("btcPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPriceNew.put("ethPrice", new TableInfo.Column("ethPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys, matching a table that is not tied to any key.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryPriceNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryPriceNew = new HashSet<TableInfo.Index>(1);
        _indicesHistoryPriceNew.add(new TableInfo.Index("index_history_price_new_timestamp_base_quote_market", true, Arrays.asList("timestamp", "base", "quote", "market")));
        final TableInfo _infoHistoryPriceNew = new TableInfo("history_price_new", _columnsHistoryPriceNew, _foreignKeysHistoryPriceNew, _indicesHistoryPriceNew);
        final TableInfo _existingHistoryPriceNew = TableInfo.read(_db, "history_price_new");
        if (!_infoHistoryPriceNew.equals(_existingHistoryPriceNew)) {
          return new RoomOpenHelper.ValidationResult(false, "history_price_new(com.ixvimex.portfolio.database.room.CoinHistoryPrice).\n"
                  + " Expected:\n" + _infoHistoryPriceNew + "\n"
                  + " Found:\n" + _existingHistoryPriceNew);
        }
        // 8 columns for profit_cache, all payment columns NOT NULL REAL.
        final HashMap<String, TableInfo.Column> _columnsProfitCache = new HashMap<String, TableInfo.Column>(8);
        _columnsProfitCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitCache.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitCache.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitCache.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitCache.put("fiat", new TableInfo.Column("fiat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitCache.put("payments", new TableInfo.Column("payments", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitCache.put("btc_payments", new TableInfo.Column("btc_payments", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitCache.put("eth_payments", new TableInfo.Column("eth_payments", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfitCache = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade from key_info by id, as for the other per-key tables.
        _foreignKeysProfitCache.add(new TableInfo.ForeignKey("key_info", "CASCADE", "NO ACTION", Arrays.asList("keyId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesProfitCache = new HashSet<TableInfo.Index>(1);
        _indicesProfitCache.add(new TableInfo.Index("index_profit_cache_keyId_currency_timestamp", true, Arrays.asList("keyId", "currency", "timestamp")));
        final TableInfo _infoProfitCache = new TableInfo("profit_cache", _columnsProfitCache, _foreignKeysProfitCache, _indicesProfitCache);
        final TableInfo _existingProfitCache = TableInfo.read(_db, "profit_cache");
        if (!_infoProfitCache.equals(_existingProfitCache)) {
          return new RoomOpenHelper.ValidationResult(false, "profit_cache(com.ixvimex.portfolio.database.room.CoinProfitCache).\n"
                  + " Expected:\n" + _infoProfitCache + "\n"
                  + " Found:\n" + _existingProfitCache);
        }
        // exchange_rate: 9 columns, with no market column.
        final HashMap<String, TableInfo.Column> _columnsExchangeRate = new HashMap<String, TableInfo.Column>(9);
        _columnsExchangeRate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("change_percent", new TableInfo.Column("change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeRate.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExchangeRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExchangeRate = new HashSet<TableInfo.Index>(1);
        // A two-column unique key on base and quote.
        _indicesExchangeRate.add(new TableInfo.Index("index_exchange_rate_base_quote", true, Arrays.asList("base", "quote")));
        final TableInfo _infoExchangeRate = new TableInfo("exchange_rate", _columnsExchangeRate, _foreignKeysExchangeRate, _indicesExchangeRate);
        final TableInfo _existingExchangeRate = TableInfo.read(_db, "exchange_rate");
        if (!_infoExchangeRate.equals(_existingExchangeRate)) {
          return new RoomOpenHelper.ValidationResult(false, "exchange_rate(com.ixvimex.portfolio.database.room.ExchangeRate).\n"
                  + " Expected:\n" + _infoExchangeRate + "\n"
                  + " Found:\n" + _existingExchangeRate);
        }
        // 6 TEXT-or-id columns, none of them NOT NULL apart from id.
        final HashMap<String, TableInfo.Column> _columnsTradeKeyInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsTradeKeyInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // keyId is checked as TEXT here; INTEGER would not match this table.
        _columnsTradeKeyInfo.put("keyId", new TableInfo.Column("keyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeKeyInfo.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeKeyInfo.put("apiKey", new TableInfo.Column("apiKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeKeyInfo.put("secretKey", new TableInfo.Column("secretKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeKeyInfo.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set, because trade_key_info declares no foreign key.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTradeKeyInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTradeKeyInfo = new HashSet<TableInfo.Index>(1);
        _indicesTradeKeyInfo.add(new TableInfo.Index("index_trade_key_info_apiKey", true, Arrays.asList("apiKey")));
        final TableInfo _infoTradeKeyInfo = new TableInfo("trade_key_info", _columnsTradeKeyInfo, _foreignKeysTradeKeyInfo, _indicesTradeKeyInfo);
        final TableInfo _existingTradeKeyInfo = TableInfo.read(_db, "trade_key_info");
        if (!_infoTradeKeyInfo.equals(_existingTradeKeyInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "trade_key_info(com.ixvimex.portfolio.database.room.KeyInfo).\n"
                  + " Expected:\n" + _infoTradeKeyInfo + "\n"
                  + " Found:\n" + _existingTradeKeyInfo);
        }
        // 7 columns for multi_portfolio_info.
        final HashMap<String, TableInfo.Column> _columnsMultiPortfolioInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsMultiPortfolioInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiPortfolioInfo.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiPortfolioInfo.put("profitType", new TableInfo.Column("profitType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiPortfolioInfo.put("adjustTotal", new TableInfo.Column("adjustTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiPortfolioInfo.put("adjustCurrency", new TableInfo.Column("adjustCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiPortfolioInfo.put("costTotal", new TableInfo.Column("costTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiPortfolioInfo.put("costCurrency", new TableInfo.Column("costCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultiPortfolioInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultiPortfolioInfo = new HashSet<TableInfo.Index>(1);
        _indicesMultiPortfolioInfo.add(new TableInfo.Index("index_multi_portfolio_info_id", true, Arrays.asList("id")));
        final TableInfo _infoMultiPortfolioInfo = new TableInfo("multi_portfolio_info", _columnsMultiPortfolioInfo, _foreignKeysMultiPortfolioInfo, _indicesMultiPortfolioInfo);
        final TableInfo _existingMultiPortfolioInfo = TableInfo.read(_db, "multi_portfolio_info");
        if (!_infoMultiPortfolioInfo.equals(_existingMultiPortfolioInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "multi_portfolio_info(com.ixvimex.portfolio.database.room.PortfolioRecord2).\n"
                  + " Expected:\n" + _infoMultiPortfolioInfo + "\n"
                  + " Found:\n" + _existingMultiPortfolioInfo);
        }
        // portfolio_key_map: 4 columns, all NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsPortfolioKeyMap = new HashMap<String, TableInfo.Column>(4);
        _columnsPortfolioKeyMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolioKeyMap.put("portfolioId", new TableInfo.Column("portfolioId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolioKeyMap.put("keyId", new TableInfo.Column("keyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortfolioKeyMap.put("profitSwitch", new TableInfo.Column("profitSwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortfolioKeyMap = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key whose parent is not key_info: rows cascade from
        // multi_portfolio_info.
        _foreignKeysPortfolioKeyMap.add(new TableInfo.ForeignKey("multi_portfolio_info", "CASCADE", "NO ACTION", Arrays.asList("portfolioId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPortfolioKeyMap = new HashSet<TableInfo.Index>(1);
        // portfolioId comes first, so lookups of every key in a portfolio use this index.
        _indicesPortfolioKeyMap.add(new TableInfo.Index("index_portfolio_key_map_portfolioId_keyId", true, Arrays.asList("portfolioId", "keyId")));
        final TableInfo _infoPortfolioKeyMap = new TableInfo("portfolio_key_map", _columnsPortfolioKeyMap, _foreignKeysPortfolioKeyMap, _indicesPortfolioKeyMap);
        final TableInfo _existingPortfolioKeyMap = TableInfo.read(_db, "portfolio_key_map");
        if (!_infoPortfolioKeyMap.equals(_existingPortfolioKeyMap)) {
          return new RoomOpenHelper.ValidationResult(false, "portfolio_key_map(com.ixvimex.portfolio.database.room.KeyRecord).\n"
                  + " Expected:\n" + _infoPortfolioKeyMap + "\n"
                  + " Found:\n" + _existingPortfolioKeyMap);
        }
        // wallet_balance: 5 columns.
        final HashMap<String, TableInfo.Column> _columnsWalletBalance = new HashMap<String, TableInfo.Column>(5);
        _columnsWalletBalance.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletBalance.put("coinid", new TableInfo.Column("coinid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletBalance.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletBalance.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // amount is INTEGER and NOT NULL, unlike the nullable INTEGER amount of
        // wallet_transaction.
        _columnsWalletBalance.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletBalance = new HashSet<TableInfo.Index>(1);
        _indicesWalletBalance.add(new TableInfo.Index("index_wallet_balance_coinid_symbol_address", true, Arrays.asList("coinid", "symbol", "address")));
        final TableInfo _infoWalletBalance = new TableInfo("wallet_balance", _columnsWalletBalance, _foreignKeysWalletBalance, _indicesWalletBalance);
        final TableInfo _existingWalletBalance = TableInfo.read(_db, "wallet_balance");
        if (!_infoWalletBalance.equals(_existingWalletBalance)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_balance(com.ixvimex.portfolio.wallet.room.WalletBalance).\n"
                  + " Expected:\n" + _infoWalletBalance + "\n"
                  + " Found:\n" + _existingWalletBalance);
        }
        // 11 columns, every one nullable except id.
        final HashMap<String, TableInfo.Column> _columnsWalletTransaction = new HashMap<String, TableInfo.Column>(11);
        _columnsWalletTransaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("coinid", new TableInfo.Column("coinid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("block", new TableInfo.Column("block", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names are given plain here; only the SQL text needs backticks for from and to.
        _columnsWalletTransaction.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("amount", new TableInfo.Column("amount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("fee", new TableInfo.Column("fee", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTransaction.put("success", new TableInfo.Column("success", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletTransaction = new HashSet<TableInfo.Index>(1);
        // Six key columns in the declared order, from and to included.
        _indicesWalletTransaction.add(new TableInfo.Index("index_wallet_transaction_coinid_symbol_timestamp_hash_from_to", true, Arrays.asList("coinid", "symbol", "timestamp", "hash", "from", "to")));
        final TableInfo _infoWalletTransaction = new TableInfo("wallet_transaction", _columnsWalletTransaction, _foreignKeysWalletTransaction, _indicesWalletTransaction);
        final TableInfo _existingWalletTransaction = TableInfo.read(_db, "wallet_transaction");
        if (!_infoWalletTransaction.equals(_existingWalletTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_transaction(com.ixvimex.portfolio.wallet.room.WalletTransaction).\n"
                  + " Expected:\n" + _infoWalletTransaction + "\n"
                  + " Found:\n" + _existingWalletTransaction);
        }
        // wallet_tag has 5 columns, every one nullable except id.
        final HashMap<String, TableInfo.Column> _columnsWalletTag = new HashMap<String, TableInfo.Column>(5);
        _columnsWalletTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTag.put("coinid", new TableInfo.Column("coinid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTag.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTag.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletTag.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletTag = new HashSet<TableInfo.Index>(1);
        // tag is part of the unique key, so one address can hold several tags.
        _indicesWalletTag.add(new TableInfo.Index("index_wallet_tag_coinid_symbol_address_tag", true, Arrays.asList("coinid", "symbol", "address", "tag")));
        final TableInfo _infoWalletTag = new TableInfo("wallet_tag", _columnsWalletTag, _foreignKeysWalletTag, _indicesWalletTag);
        final TableInfo _existingWalletTag = TableInfo.read(_db, "wallet_tag");
        if (!_infoWalletTag.equals(_existingWalletTag)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_tag(com.ixvimex.portfolio.wallet.room.AddressTag).\n"
                  + " Expected:\n" + _infoWalletTag + "\n"
                  + " Found:\n" + _existingWalletTag);
        }
        // base_all_ticker: 9 columns, all prices and percentages NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBaseAllTicker = new HashMap<String, TableInfo.Column>(9);
        _columnsBaseAllTicker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("usd_price", new TableInfo.Column("usd_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("btc_price", new TableInfo.Column("btc_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("eth_price", new TableInfo.Column("eth_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("usd_change_percent", new TableInfo.Column("usd_change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("btc_change_percent", new TableInfo.Column("btc_change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaseAllTicker.put("eth_change_percent", new TableInfo.Column("eth_change_percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseAllTicker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseAllTicker = new HashSet<TableInfo.Index>(1);
        // Keyed on market and base only; there is no quote column.
        _indicesBaseAllTicker.add(new TableInfo.Index("index_base_all_ticker_market_base", true, Arrays.asList("market", "base")));
        final TableInfo _infoBaseAllTicker = new TableInfo("base_all_ticker", _columnsBaseAllTicker, _foreignKeysBaseAllTicker, _indicesBaseAllTicker);
        final TableInfo _existingBaseAllTicker = TableInfo.read(_db, "base_all_ticker");
        if (!_infoBaseAllTicker.equals(_existingBaseAllTicker)) {
          return new RoomOpenHelper.ValidationResult(false, "base_all_ticker(com.ixvimex.portfolio.database.ticker.BaseTicker).\n"
                  + " Expected:\n" + _infoBaseAllTicker + "\n"
                  + " Found:\n" + _existingBaseAllTicker);
        }
        // 5 columns for market_symbol_preference.
        final HashMap<String, TableInfo.Column> _columnsMarketSymbolPreference = new HashMap<String, TableInfo.Column>(5);
        _columnsMarketSymbolPreference.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketSymbolPreference.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketSymbolPreference.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketSymbolPreference.put("fullname", new TableInfo.Column("fullname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketSymbolPreference.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketSymbolPreference = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketSymbolPreference = new HashSet<TableInfo.Index>(1);
        // quote and fullname are left out of the key, which keeps one preference per market and
        // base.
        _indicesMarketSymbolPreference.add(new TableInfo.Index("index_market_symbol_preference_market_base", true, Arrays.asList("market", "base")));
        final TableInfo _infoMarketSymbolPreference = new TableInfo("market_symbol_preference", _columnsMarketSymbolPreference, _foreignKeysMarketSymbolPreference, _indicesMarketSymbolPreference);
        final TableInfo _existingMarketSymbolPreference = TableInfo.read(_db, "market_symbol_preference");
        if (!_infoMarketSymbolPreference.equals(_existingMarketSymbolPreference)) {
          return new RoomOpenHelper.ValidationResult(false, "market_symbol_preference(com.ixvimex.portfolio.database.room.MarketSymbolPreference).\n"
                  + " Expected:\n" + _infoMarketSymbolPreference + "\n"
                  + " Found:\n" + _existingMarketSymbolPreference);
        }
        // trade_symbol has 4 columns, with nullable TEXT pair fields.
        final HashMap<String, TableInfo.Column> _columnsTradeSymbol = new HashMap<String, TableInfo.Column>(4);
        _columnsTradeSymbol.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeSymbol.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeSymbol.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeSymbol.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTradeSymbol = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTradeSymbol = new HashSet<TableInfo.Index>(1);
        // A unique key on market, base and quote.
        _indicesTradeSymbol.add(new TableInfo.Index("index_trade_symbol_market_base_quote", true, Arrays.asList("market", "base", "quote")));
        final TableInfo _infoTradeSymbol = new TableInfo("trade_symbol", _columnsTradeSymbol, _foreignKeysTradeSymbol, _indicesTradeSymbol);
        final TableInfo _existingTradeSymbol = TableInfo.read(_db, "trade_symbol");
        if (!_infoTradeSymbol.equals(_existingTradeSymbol)) {
          return new RoomOpenHelper.ValidationResult(false, "trade_symbol(com.ixvimex.portfolio.database.room.ExchangeSymbol).\n"
                  + " Expected:\n" + _infoTradeSymbol + "\n"
                  + " Found:\n" + _existingTradeSymbol);
        }
        // 5 columns for trade_market_order.
        final HashMap<String, TableInfo.Column> _columnsTradeMarketOrder = new HashMap<String, TableInfo.Column>(5);
        _columnsTradeMarketOrder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeMarketOrder.put("apiKey", new TableInfo.Column("apiKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeMarketOrder.put("base", new TableInfo.Column("base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeMarketOrder.put("quote", new TableInfo.Column("quote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTradeMarketOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTradeMarketOrder = new HashSet<TableInfo.ForeignKey>(1);
        // The child column apiKey is matched against the parent column apikey. The names differ in
        // case, and each must be spelled exactly as declared in its own table.
        _foreignKeysTradeMarketOrder.add(new TableInfo.ForeignKey("key_info", "CASCADE", "NO ACTION", Arrays.asList("apiKey"), Arrays.asList("apikey")));
        final HashSet<TableInfo.Index> _indicesTradeMarketOrder = new HashSet<TableInfo.Index>(1);
        _indicesTradeMarketOrder.add(new TableInfo.Index("index_trade_market_order_apiKey_orderId", true, Arrays.asList("apiKey", "orderId")));
        final TableInfo _infoTradeMarketOrder = new TableInfo("trade_market_order", _columnsTradeMarketOrder, _foreignKeysTradeMarketOrder, _indicesTradeMarketOrder);
        final TableInfo _existingTradeMarketOrder = TableInfo.read(_db, "trade_market_order");
        if (!_infoTradeMarketOrder.equals(_existingTradeMarketOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "trade_market_order(com.ixvimex.portfolio.database.room.MarketOrderItem).\n"
                  + " Expected:\n" + _infoTradeMarketOrder + "\n"
                  + " Found:\n" + _existingTradeMarketOrder);
        }
        // 17 columns: id, timestamp, name, full_name and one per locale.
        final HashMap<String, TableInfo.Column> _columnsLocalizationCoin = new HashMap<String, TableInfo.Column>(17);
        _columnsLocalizationCoin.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("de_de", new TableInfo.Column("de_de", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("es_es", new TableInfo.Column("es_es", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("fr_fr", new TableInfo.Column("fr_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("in_id", new TableInfo.Column("in_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("it_it", new TableInfo.Column("it_it", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("ja_jp", new TableInfo.Column("ja_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("ko_kr", new TableInfo.Column("ko_kr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("nl_nl", new TableInfo.Column("nl_nl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("ru_ru", new TableInfo.Column("ru_ru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("tr_tr", new TableInfo.Column("tr_tr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("vi_vn", new TableInfo.Column("vi_vn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("zh_cn", new TableInfo.Column("zh_cn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationCoin.put("zh_tw", new TableInfo.Column("zh_tw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalizationCoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalizationCoin = new HashSet<TableInfo.Index>(1);
        // Two-column key on name and full_name.
        _indicesLocalizationCoin.add(new TableInfo.Index("index_localization_coin_name_full_name", true, Arrays.asList("name", "full_name")));
        final TableInfo _infoLocalizationCoin = new TableInfo("localization_coin", _columnsLocalizationCoin, _foreignKeysLocalizationCoin, _indicesLocalizationCoin);
        final TableInfo _existingLocalizationCoin = TableInfo.read(_db, "localization_coin");
        if (!_infoLocalizationCoin.equals(_existingLocalizationCoin)) {
          return new RoomOpenHelper.ValidationResult(false, "localization_coin(com.ixvimex.portfolio.database.ticker.LocalizationData.LocalizationCoin).\n"
                  + " Expected:\n" + _infoLocalizationCoin + "\n"
                  + " Found:\n" + _existingLocalizationCoin);
        }
        // Same 17 columns as localization_coin.
        final HashMap<String, TableInfo.Column> _columnsLocalizationExchange = new HashMap<String, TableInfo.Column>(17);
        _columnsLocalizationExchange.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("de_de", new TableInfo.Column("de_de", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("es_es", new TableInfo.Column("es_es", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("fr_fr", new TableInfo.Column("fr_fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("in_id", new TableInfo.Column("in_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("it_it", new TableInfo.Column("it_it", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("ja_jp", new TableInfo.Column("ja_jp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("ko_kr", new TableInfo.Column("ko_kr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("nl_nl", new TableInfo.Column("nl_nl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("ru_ru", new TableInfo.Column("ru_ru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("tr_tr", new TableInfo.Column("tr_tr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("vi_vn", new TableInfo.Column("vi_vn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("zh_cn", new TableInfo.Column("zh_cn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalizationExchange.put("zh_tw", new TableInfo.Column("zh_tw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalizationExchange = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalizationExchange = new HashSet<TableInfo.Index>(1);
        // Single-column key on name, unlike the coin table.
        _indicesLocalizationExchange.add(new TableInfo.Index("index_localization_exchange_name", true, Arrays.asList("name")));
        final TableInfo _infoLocalizationExchange = new TableInfo("localization_exchange", _columnsLocalizationExchange, _foreignKeysLocalizationExchange, _indicesLocalizationExchange);
        final TableInfo _existingLocalizationExchange = TableInfo.read(_db, "localization_exchange");
        if (!_infoLocalizationExchange.equals(_existingLocalizationExchange)) {
          return new RoomOpenHelper.ValidationResult(false, "localization_exchange(com.ixvimex.portfolio.database.ticker.LocalizationData.LocalizationExchange).\n"
                  + " Expected:\n" + _infoLocalizationExchange + "\n"
                  + " Found:\n" + _existingLocalizationExchange);
        }
        // Reached only when all 24 tables matched; the null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9cafb90ebdee2d8da156dcf29d925df6", "b399a84da1c93ae0e1eca90c784c0891");
    // configuration.name is the file name. A null name gives an in-memory database that is lost
    // when the helper closes.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, with the framework SQLite by default, so the schema
    // logic above is the same whichever implementation opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Room calls this once when the database object is set up. The tracker watches only the names
   * passed here, so observers of a table left out would never hear of changes to it.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table is an FTS table that needs a shadow-table mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views that depend on tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The same 24 names as createAllTables, excluding room_master_table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "market_ticker","market_coin_ticker","favorite_market_ticker","search_market_ticker","search_rank","key_info","balances","deposit_withdraw_history","trade_history","history_price_new","profit_cache","exchange_rate","trade_key_info","multi_portfolio_info","portfolio_key_map","wallet_balance","wallet_transaction","wallet_tag","base_all_ticker","market_symbol_preference","trade_symbol","trade_market_order","localization_coin","localization_exchange");
  }

  /**
   * Empties every data table in one transaction while keeping the schema and the identity row,
   * then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    // Opens the file if no DAO has done so yet, running any create or migration work first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Going through the superclass, rather than _db directly, lets Room's invalidation tracker
      // see this transaction and report the cleared tables to observers when it ends.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Tables are emptied in creation order.
      _db.execSQL("DELETE FROM `market_ticker`");
      _db.execSQL("DELETE FROM `market_coin_ticker`");
      _db.execSQL("DELETE FROM `favorite_market_ticker`");
      _db.execSQL("DELETE FROM `search_market_ticker`");
      _db.execSQL("DELETE FROM `search_rank`");
      // With foreign keys on, this delete cascades at once into balances,
      // deposit_withdraw_history, trade_history, profit_cache and trade_market_order. Their own
      // DELETE statements that follow then have nothing left to remove.
      _db.execSQL("DELETE FROM `key_info`");
      _db.execSQL("DELETE FROM `balances`");
      _db.execSQL("DELETE FROM `deposit_withdraw_history`");
      _db.execSQL("DELETE FROM `trade_history`");
      _db.execSQL("DELETE FROM `history_price_new`");
      _db.execSQL("DELETE FROM `profit_cache`");
      _db.execSQL("DELETE FROM `exchange_rate`");
      _db.execSQL("DELETE FROM `trade_key_info`");
      // This delete likewise cascades into portfolio_key_map before that table's own DELETE runs.
      _db.execSQL("DELETE FROM `multi_portfolio_info`");
      _db.execSQL("DELETE FROM `portfolio_key_map`");
      _db.execSQL("DELETE FROM `wallet_balance`");
      _db.execSQL("DELETE FROM `wallet_transaction`");
      _db.execSQL("DELETE FROM `wallet_tag`");
      _db.execSQL("DELETE FROM `base_all_ticker`");
      _db.execSQL("DELETE FROM `market_symbol_preference`");
      _db.execSQL("DELETE FROM `trade_symbol`");
      _db.execSQL("DELETE FROM `trade_market_order`");
      _db.execSQL("DELETE FROM `localization_coin`");
      _db.execSQL("DELETE FROM `localization_exchange`");
      // Reached only if every DELETE succeeded. Any exception skips it, and endTransaction then
      // rolls back all of the deletes together.
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so the transaction is never left open.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Copies the write-ahead log into the main file so the VACUUM below works on the full data.
      // On a file not in WAL mode this has no effect. The returned cursor is closed at once
      // because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller had already begun one, ending the
      // inner transaction above leaves the outer one open, so the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are released.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The first null check skips the lock once the DAO exists. The second check, inside the lock,
   * stops two threads that both saw null from building two instances. The result is one
   * KeyInfoDao_Impl per database instance. All accessors lock on the same object, so first calls to
   * different accessors wait for each other briefly.
   */
  @Override
  public KeyInfoDao keyInfoDao() {
    // Fast path: after the first call this reads the volatile field and returns without taking the
    // lock.
    if (keyInfoDao != null) {
      return keyInfoDao;
    } else {
      // The lock is this database object, the same one used by every accessor in the class.
      synchronized(this) {
        if(keyInfoDao == null) {
          // The DAO gets this database object, so its queries go through this database's open
          // helper and transactions.
          keyInfoDao = new KeyInfoDao_Impl(this);
        }
        return keyInfoDao;
      }
    }
  }

  /**
   * Builds one ExchangeRateDao_Impl per database instance with the same double-checked lazy pattern.
   */
  @Override
  public ExchangeRateDao exchangeRateDao() {
    if (exchangeRateDao != null) {
      return exchangeRateDao;
    } else {
      synchronized(this) {
        if(exchangeRateDao == null) {
          // Built at most once for this database object, and the same instance is returned to
          // every caller afterwards.
          exchangeRateDao = new ExchangeRateDao_Impl(this);
        }
        return exchangeRateDao;
      }
    }
  }

  /**
   * Builds one FavoriteTickerDao_Impl per database instance with the same lazy pattern.
   */
  @Override
  public FavoriteTickerDao favoriteTickerDao() {
    if (favoriteTickerDao != null) {
      return favoriteTickerDao;
    } else {
      synchronized(this) {
        if(favoriteTickerDao == null) {
          // Built on the first call and then shared by all threads.
          favoriteTickerDao = new FavoriteTickerDao_Impl(this);
        }
        return favoriteTickerDao;
      }
    }
  }

  /**
   * Builds one TradeHistoryDao_Impl per database instance with the same lazy pattern.
   */
  @Override
  public TradeHistoryDao assetDao() {
    if (tradeHistoryDao != null) {
      return tradeHistoryDao;
    } else {
      synchronized(this) {
        if(tradeHistoryDao == null) {
          // The result is stored in tradeHistoryDao and returned as a TradeHistoryDao, although
          // the method is named assetDao.
          tradeHistoryDao = new TradeHistoryDao_Impl(this);
        }
        return tradeHistoryDao;
      }
    }
  }

  /**
   * Returns the portfolioRepository field, filled once with a PortfolioRepository_Impl.
   */
  @Override
  public PortfolioRepository getPortfolioRepository() {
    if (portfolioRepository != null) {
      return portfolioRepository;
    } else {
      synchronized(this) {
        if(portfolioRepository == null) {
          // The repository object is built from this database like the DAOs.
          portfolioRepository = new PortfolioRepository_Impl(this);
        }
        return portfolioRepository;
      }
    }
  }

  /**
   * Returns the MarketTickerDao field, filled once with a MarketTickerDao_Impl.
   */
  @Override
  public MarketTickerDao marketTickerDao() {
    if (marketTickerDao != null) {
      return marketTickerDao;
    } else {
      synchronized(this) {
        if(marketTickerDao == null) {
          // Built once, under the shared lock.
          marketTickerDao = new MarketTickerDao_Impl(this);
        }
        return marketTickerDao;
      }
    }
  }

  /**
   * Returns the PortfolioDao field, filled once with a PortfolioDao_Impl.
   */
  @Override
  public PortfolioDao portfolioDao() {
    if (portfolioDao != null) {
      return portfolioDao;
    } else {
      synchronized(this) {
        if(portfolioDao == null) {
          // Built once, under the shared lock.
          portfolioDao = new PortfolioDao_Impl(this);
        }
        return portfolioDao;
      }
    }
  }

  /**
   * Returns the apiKeyDao field, filled once with an ApiKeyDao_Impl.
   */
  @Override
  public ApiKeyDao apiKeyDao() {
    if (apiKeyDao != null) {
      return apiKeyDao;
    } else {
      synchronized(this) {
        if(apiKeyDao == null) {
          // Built once, under the shared lock.
          apiKeyDao = new ApiKeyDao_Impl(this);
        }
        return apiKeyDao;
      }
    }
  }

  /**
   * Returns the exchangeSymbolDao field, filled once with an ExchangeSymbolDao_Impl.
   */
  @Override
  public ExchangeSymbolDao exchangeSymbolDao() {
    if (exchangeSymbolDao != null) {
      return exchangeSymbolDao;
    } else {
      synchronized(this) {
        if(exchangeSymbolDao == null) {
          // Built once, under the shared lock.
          exchangeSymbolDao = new ExchangeSymbolDao_Impl(this);
        }
        return exchangeSymbolDao;
      }
    }
  }

  /**
   * Returns the addressTagDao field, filled once with an AddressTagDao_Impl.
   */
  @Override
  public AddressTagDao addressTagDao() {
    if (addressTagDao != null) {
      return addressTagDao;
    } else {
      synchronized(this) {
        if(addressTagDao == null) {
          // The last lazy accessor; it follows the same check, lock, build, return pattern as the
          // others.
          addressTagDao = new AddressTagDao_Impl(this);
        }
        return addressTagDao;
      }
    }
  }
}

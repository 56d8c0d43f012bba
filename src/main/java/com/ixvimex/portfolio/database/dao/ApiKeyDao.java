/*
 * Declares the queries that store exchange keys, their aliases and cloud ids, and the balance
 * snapshots each key holds, plus price lookups in history_price_new. Balance rows join their key
 * through balances.keyId = key_info.id. Several reads keep, for each key, only the rows whose
 * timestamp equals that key's newest snapshot, optionally capped at a given time. Every read
 * blocks and returns a list or a value, except getLastUpdateTime and observePrices, which return
 * LiveData.
 */
package com.ixvimex.portfolio.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.CoinBalance;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvimex.portfolio.infoc.AssetStats;
import com.ixvimex.portfolio.infoc.BalanceStats;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import java.util.List;

/**
 * API keys (key_info) and what they hold (balances). A record's value is amount times price, with
 * price taken in the unit asked for: BTC, ETH, or a fiat at rate times the stored USD price.
 */
@Dao
public interface ApiKeyDao {
    /**
     * getAll, getApiKeys and getAllApiKeys run the same query and return every key in no fixed
     * order.
     */
    @Query("SELECT * FROM key_info")
    List<ApiKeyInfo> getAll();

    @Query("SELECT * FROM key_info")
    List<ApiKeyInfo> getApiKeys();

    @Query("SELECT * FROM key_info")
    List<ApiKeyInfo> getAllApiKeys();

    /**
     * Sorted by market, then by API key within each market.
     */
    @Query("SELECT * FROM key_info ORDER BY market, apikey")
    List<ApiKeyInfo> getAllApiKeysSorted();

    /**
     * Returns null when no key has this API key.
     */
    @Query("SELECT * FROM key_info WHERE apikey = :apiKey LIMIT 1")
    ApiKeyInfo findByApiKey(String apiKey);

    /**
     * Returns the new row id; the insert aborts, and throws, on a constraint conflict.
     */
    @Insert
    long insert(ApiKeyInfo info);

    @Update
    void update(ApiKeyInfo info);

    /**
     * Sets the alias on every row with this API key; returns nothing.
     */
    @Query("UPDATE key_info SET alias = :alias WHERE apikey = :apiKey")
    void updateAlias(String apiKey, String alias);

    /**
     * Matches on the cloud id instead of the API key.
     */
    @Query("UPDATE key_info SET alias = :alias WHERE cloudKeyId = :cloudKeyId")
    void updateCloudAlias(String cloudKeyId, String alias);

    /**
     * Stores the cloud id together with the time of the sync.
     */
    @Query("UPDATE key_info SET cloudKeyId = :cloudKeyId, cloudSyncTimestamp = :syncTime WHERE apikey = :apiKey")
    void updateCloudKeyId(String cloudKeyId, long syncTime, String apiKey);

    // keyId is the row id as text, as the React side holds it.
    @Query("UPDATE key_info SET cloudKeyId = :cloudKeyId, cloudSyncTimestamp = :syncTime WHERE id = :keyId")
    void updateCloudKeyIdById(String cloudKeyId, long syncTime, String keyId);

    // Its balances, histories and profit cache go with it.
    @Query("DELETE FROM key_info WHERE id = :keyId")
    int deleteById(String keyId);

    @Insert
    void insertBalances(List<CoinBalance> balances);

    /**
     * Removes every snapshot of one key and returns how many rows were deleted.
     */
    @Query("DELETE FROM balances WHERE keyId = :keyId")
    int deleteBalances(int keyId);

    /**
     * Each count returns 0 for an empty table.
     */
    @Query("SELECT COUNT(*) FROM key_info")
    int count();

    @Query("SELECT COUNT(*) FROM favorite_market_ticker")
    int countFavorites();

    @Query("SELECT COUNT(*) FROM balances")
    int countHoldings();

    @Query("SELECT COUNT(*) FROM balances WHERE currency = :symbol")
    int countBySymbol(String symbol);

    /**
     * The unit picks the price: 'BTC' uses btcPrice, 'ETH' uses ethPrice, and anything else, null
     * included, uses price times rate. With unit 'EUR', rate 0.9, price 100 and amount 2, the
     * price is 90 and the value 180. BETWEEN includes both ends of the range.
     */
    @Query("SELECT balances.keyId, key_info.market, key_info.apikey AS apiKey, balances.currency, balances.amount, "
            + "CASE :unit WHEN 'BTC' THEN balances.btcPrice WHEN 'ETH' THEN balances.ethPrice ELSE balances.price * :rate END AS price, "
            + "balances.amount * CASE :unit WHEN 'BTC' THEN balances.btcPrice WHEN 'ETH' THEN balances.ethPrice ELSE balances.price * :rate END AS value "
            + "FROM balances INNER JOIN key_info ON key_info.id = balances.keyId "
            + "WHERE balances.keyId = :keyId AND balances.timestamp BETWEEN :from AND :to")
    List<PortfolioRecord> getRecords(int keyId, long from, long to, double rate, String unit);

    /**
     * The same columns for all keys, with the stored price left unconverted.
     */
    @Query("SELECT balances.keyId, key_info.market, key_info.apikey AS apiKey, balances.currency, balances.amount, "
            + "balances.price, balances.amount * balances.price AS value "
            + "FROM balances INNER JOIN key_info ON key_info.id = balances.keyId "
            + "WHERE balances.timestamp BETWEEN :from AND :to")
    List<PortfolioRecord> getRecordsBetween(long from, long to);

    /**
     * Null while balances is empty; the LiveData updates on each change to balances.
     */
    @Query("SELECT MAX(timestamp) FROM balances")
    LiveData<Long> getLastUpdateTime();

    // Each key's latest snapshot up to now; manual is a key with isManual 1, cost the holding's value.
    @Query("SELECT key_info.isManual = 1 AS manual, balances.currency AS base, key_info.market, balances.amount, "
            + "balances.amount * balances.price AS cost, balances.timestamp FROM balances INNER JOIN key_info ON key_info.id = balances.keyId "
            + "WHERE balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId AND latest.timestamp <= :now)")
    List<AssetStats.Balance> getAssetBalances(long now);

    // Each key's latest snapshot.
    @Query("SELECT balances.keyId AS key_id, key_info.isManual AS manual, balances.currency AS base, key_info.market, balances.amount, "
            + "balances.amount * balances.price AS total_value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId "
            + "WHERE balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId)")
    List<BalanceStats.CoinBalance> getCoinBalances();

    // Each key's latest snapshot taken up to the time (what it held then).
    @Query("SELECT balances.keyId AS key_id, key_info.isManual AS manual, balances.currency AS base, key_info.market, balances.amount, "
            + "balances.amount * balances.price AS total_value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId "
            + "WHERE balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId AND latest.timestamp <= :time)")
    List<BalanceStats.CoinBalance> getCoinBalancesAt(long time);

    // The latest price of each symbol in the currency (history_price_new).
    @Query("SELECT base AS symbol, price, MAX(timestamp) AS timestamp FROM history_price_new "
            + "WHERE base IN (:symbols) AND quote = :currency GROUP BY base")
    List<MultiPortfolioWrapper.PriceQuote> getPrices(List<String> symbols, String currency);

    /**
     * The same query as getPrices, re-run whenever history_price_new changes. In SQLite, a bare
     * column next to MAX() comes from the row that holds the maximum, so price is taken from each
     * symbol's newest row.
     */
    @Query("SELECT base AS symbol, price, MAX(timestamp) AS timestamp FROM history_price_new "
            + "WHERE base IN (:symbols) AND quote = :currency GROUP BY base")
    LiveData<List<MultiPortfolioWrapper.PriceQuote>> observePrices(List<String> symbols, String currency);
}

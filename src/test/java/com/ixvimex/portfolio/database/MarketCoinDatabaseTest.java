/*
 * Exercises the app's Room database under Robolectric, building a fresh instance before each test
 * and closing it after. Every database call goes through io, which runs it on one worker thread
 * and blocks the test thread for the result. sql and count run raw statements the same way, and
 * await idles the main looper until a LiveData emits a value that matches. Rows in tables without
 * a DAO insert under test are written as raw SQL. The tests then check the DAO and repository
 * queries, the unique constraints, and that deleting a key or a portfolio removes the rows that
 * depend on it.
 */
package com.ixvimex.portfolio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.dao.ExchangeSymbolDao;
import com.ixvimex.portfolio.database.dao.FavoriteTickerDao;
import com.ixvimex.portfolio.database.dao.PortfolioDao;
import com.ixvimex.portfolio.database.dao.PortfolioRepository;
import com.ixvimex.portfolio.database.dao.TradeHistoryDao;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.ExchangeSymbol;
import com.ixvimex.portfolio.database.room.ExchangeSymbolRow;
import com.ixvimex.portfolio.database.room.KeyInfo;
import com.ixvimex.portfolio.database.room.KeyRecord;
import com.ixvimex.portfolio.database.room.MarketOrderItem;
import com.ixvimex.portfolio.database.room.MultiPortfolioKeyInfo;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;
import com.ixvimex.portfolio.database.ticker.FavoriteEntry;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.ixvimex.portfolio.database.ticker.TradingPair;
import com.ixvimex.portfolio.infoc.BalanceStats;
import com.ixvimex.portfolio.wallet.room.AddressTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MarketCoinDatabaseTest {
    /**
     * A single thread runs the database work, so the calls of one test execute one after another
     * in the order they are submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private MarketCoinDatabase db;

    @Before
    public void open() {
        db = MarketCoinDatabase.build(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // Closing the database and shutting down the worker keeps the next test's fresh build from
        // sharing a connection or a thread with this one.
        db.close();
        io.shutdown();
    }

    // Room refuses queries on the main thread, which is the test thread here.
    private <T> T io(Callable<T> work) throws Exception {
        // Future.get wraps any exception thrown by the work in an ExecutionException, which is why
        // the constraint tests catch that type and inspect its cause.
        return io.submit(work).get();
    }

    private void sql(String sql, Object... args) throws Exception {
        io(() -> {
            db.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            return null;
        });
    }

    private long count(String table) throws Exception {
        return io(() -> {
            // The query always returns exactly one row, which moveToFirst must select before
            // getLong(0) can read the count.
            try (Cursor c = db.getOpenHelper().getWritableDatabase().query("SELECT COUNT(*) FROM " + table)) {
                c.moveToFirst();
                return c.getLong(0);
            }
        });
    }

    /**
     * Each value the LiveData emits goes into a one-slot array. The loop checks that slot up to
     * 2000 times, 10 ms apart, which is about 20 s, idling the main looper before each check so
     * that dispatches reach the observer. It returns the first non-null value that satisfies the
     * predicate.
     */
    private static <T> T await(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        Object[] last = new Object[1];
        data.observeForever(v -> last[0] = v);
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            @SuppressWarnings("unchecked") T v = (T) last[0];
            if (v != null && until.test(v)) {
                return v;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("LiveData never matched, last value " + last[0]);
    }

    private ApiKeyInfo key(String market, String apiKey) {
        ApiKeyInfo info = new ApiKeyInfo();
        info.market = market;
        info.apiKey = apiKey;
        // Deriving the secret from the API key gives each test row a distinct, non-empty secret.
        info.secretKey = "s-" + apiKey;
        return info;
    }

    @Test
    public void opensThroughTheAppBuilderAndTheSchemaValidates() throws Exception {
        // Opening the database on the worker thread creates the file and schema before its path is
        // read.
        io(() -> db.getOpenHelper().getWritableDatabase());
        String path = db.getOpenHelper().getWritableDatabase().getPath();
        assertTrue(path.endsWith("/marketcoin.db"));
        db.close();
        // user_version 0 over existing tables sends the next open through Room's schema validation.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Resetting user_version to 0 while the tables stay in place makes the reopen below go
        // through validation. Reading back version 34 and a working count shows that the schema
        // passed.
        raw.setVersion(0);
        raw.close();
        db = MarketCoinDatabase.build(RuntimeEnvironment.getApplication());
        assertEquals(34, (int) io(() -> db.getOpenHelper().getWritableDatabase().getVersion()));
        assertEquals(0, (int) io(() -> db.apiKeyDao().count()));
    }

    @Test
    public void apiKeysAreStoredOncePerKeyAndUpdatedByKey() throws Exception {
        ApiKeyDao dao = db.apiKeyDao();
        io(() -> dao.insert(key("okex", "k2")));
        io(() -> dao.insert(key("binance", "k1")));
        try {
            // Another row with API key k1 is rejected even though its market differs, so apikey
            // alone is unique.
            io(() -> dao.insert(key("huobi", "k1")));
            fail("a second row with the same apikey was stored");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SQLiteConstraintException);
        }
        io(() -> {
            dao.updateAlias("k1", "main");
            dao.updateCloudKeyId("c1", 99L, "k1");
            // The cloud alias replaces the alias "main" set two calls earlier, which is why the
            // row reads back "cloud", along with cloud id c1 and sync time 99.
            dao.updateCloudAlias("c1", "cloud");
            return null;
        });
        ApiKeyInfo k1 = io(() -> dao.findByApiKey("k1"));
        assertEquals("cloud", k1.alias);
        assertEquals("c1", k1.cloudKeyId);
        assertEquals(99L, k1.syncTime);
        k1.isManual = 3;
        io(() -> {
            dao.update(k1);
            return null;
        });
        assertEquals(3, io(() -> dao.findByApiKey("k1")).isManual);
        assertNull(io(() -> dao.findByApiKey("none")));
        // The sorted list puts binance first even though okex was inserted first.
        assertEquals("binance", io(dao::getAllApiKeysSorted).get(0).market);
        assertEquals(2, io(dao::getAll).size());
        assertEquals(2, io(dao::getApiKeys).size());
        assertEquals(2, io(dao::getAllApiKeys).size());
    }

    @Test
    public void holdingsAreValuedInTheAskedUnitAndGoWithTheirKey() throws Exception {
        ApiKeyDao dao = db.apiKeyDao();
        // insert returns the new row id as a long, and it is narrowed to the int keyId that the
        // balances rows reference.
        int id = (int) (long) io(() -> dao.insert(key("binance", "k1")));
        LiveData<Long> updated = dao.getLastUpdateTime();
        String balance = "INSERT INTO balances (keyId, timestamp, currency, amount, price, market, scene, btcPrice, ethPrice) VALUES (?,?,?,?,?,?,0,?,?)";
        sql(balance, id, 100, "BTC", 2.0, 10000.0, "binance", 1.0, 30.0);
        sql(balance, id, 100, "ETH", 10.0, 300.0, "binance", 0.03, 1.0);
        sql(balance, id, 200, "BTC", 3.0, 20000.0, "binance", 1.0, 30.0);
        // The balance rows were written with raw SQL rather than through a DAO, so the tracker is
        // asked to refresh its versions, which lets the LiveData see them. It should then settle
        // on 200, the newest snapshot time.
        io(() -> {
            db.getInvalidationTracker().refreshVersionsAsync();
            return null;
        });
        assertEquals(200L, (long) await(updated, t -> t == 200L));
        try {
            // A second BTC row for the same key and timestamp 200 violates a unique constraint, so
            // each snapshot holds at most one row per currency.
            sql(balance, id, 200, "BTC", 1.0, 1.0, "binance", 1.0, 1.0);
            fail("two BTC rows in one snapshot");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SQLiteConstraintException);
        }

        // The window from 50 to 150 takes only the timestamp-100 snapshot, which has two rows.
        // With unit CNY the BTC value is 2 × 10000 × 7.0 = 140000.
        List<PortfolioRecord> usd = io(() -> dao.getRecords(id, 50, 150, 7.0, "CNY"));
        assertEquals(2, usd.size());
        assertEquals("k1", usd.get(0).apiKey);
        assertEquals("BTC", usd.get(0).getSymbol());
        assertEquals(2 * 10000.0 * 7, usd.get(0).value, 1e-9);
        List<PortfolioRecord> btc = io(() -> dao.getRecords(id, 50, 150, 7.0, "BTC"));
        // With unit BTC the ETH row is valued at its btcPrice: 10 × 0.03 = 0.3.
        assertEquals(10 * 0.03, btc.get(1).value, 1e-9);
        assertEquals(3, io(() -> dao.getRecordsBetween(0, 1000)).size());
        assertEquals(2, (int) io(() -> dao.countBySymbol("BTC")));
        assertEquals(3, (int) io(dao::countHoldings));
        // The uploads read each key's latest snapshot (up to a time).
        assertEquals(2, io(() -> dao.getAssetBalances(150)).size());
        // Only the latest snapshot counts here, and it holds the single BTC row: 3 × 20000 = 60000
        // for key id.
        List<BalanceStats.CoinBalance> coins = io(dao::getCoinBalances);
        assertEquals(1, coins.size());
        assertEquals(id, coins.get(0).key_id);
        assertEquals(60000.0, coins.get(0).total_value, 1e-9);
        // Deduct options come from each key's latest snapshot only.
        List<PortfolioRecord> latest = io(() -> db.assetDao().getRecordsByCoin("BTC"));
        assertEquals(1, latest.size());
        assertEquals(3.0, latest.get(0).amount, 0);
        assertEquals("binance", latest.get(0).market);

        String trade = "INSERT INTO trade_history (keyId, scene, deduct, rotate, tradeid, base, quote) VALUES (?,0,?,0,?,?,?)";
        // The only id inserted here that ends in USDT:-1500 is the transfer binance:USDT:-1500.
        // The lookups below check that flag 1 finds a record under k1 and flag 0 finds none.
        sql(trade, id, 1, "binance:USDT:BTC-1500", "USDT", "BTC");
        String transfer = "INSERT INTO deposit_withdraw_history (keyId, scene, tradeId, actionway, currency) VALUES (?,0,?,1,?)";
        sql(transfer, id, "binance:USDT:-1500", "USDT");
        sql(transfer, id, "t9", "BTC");
        sql("INSERT INTO profit_cache (keyId, currency, timestamp, payments, btc_payments, eth_payments) VALUES (?,?,1,0,0,0)", id, "BTC");
        sql("INSERT INTO trade_market_order (apiKey, base, quote, orderId) VALUES (?,?,?,?)", "k1", "BTC", "USDT", "o1");
        TradeHistoryDao assets = db.assetDao();
        assertEquals("k1", io(() -> assets.findDeductRecord("USDT", "%USDT:-1500", 1)).apiKey);
        assertNull(io(() -> assets.findDeductRecord("USDT", "%USDT:-1500", 0)));
        assertEquals("binance", io(() -> assets.findTransferDeductRecord("t9", 1)).market);
        assertNull(io(() -> assets.findTransferDeductRecord("t9", 0)));

        // Removing the key removes everything recorded under it.
        sql("DELETE FROM key_info WHERE id = ?", id);
        // trade_market_order is linked by the API key string rather than by keyId, yet it also
        // empties when the key_info row goes.
        for (String table : new String[]{"balances", "trade_history", "deposit_withdraw_history", "profit_cache", "trade_market_order"}) {
            assertEquals(table, 0, count(table));
        }
    }

    @Test
    public void favouritesKeepTheirOrderAndMoveToTheNewIxvarioMarket() throws Exception {
        FavoriteTickerDao dao = db.favoriteTickerDao();
        // The LiveData of BTC-based favourites is taken before any rows exist, so later awaits
        // watch it change.
        LiveData<List<FavoriteEntry>> btcFavourites = db.keyInfoDao().loadByBase("BTC");
        MarketCoinFavoriteTicker a = fav("ixvario", "BTC", "USDT", 2);
        io(() -> {
            dao.save(a);
            dao.insert(fav("ixvario.v2", "BTC", "USDT", 5));
            dao.insert(fav("okex", "ETH", "BTC", 1));
            dao.insert(fav("okex", "ETH", "BTC", 9));
            return null;
        });
        List<MarketCoinFavoriteTicker> all = io(dao::queryAll);
        // The second okex ETH/BTC insert adds no row: three favourites remain, listed okex,
        // ixvario, ixvario.v2.
        assertEquals(Arrays.asList("okex", "ixvario", "ixvario.v2"), Arrays.asList(all.get(0).market, all.get(1).market, all.get(2).market));
        assertEquals(2, await(btcFavourites, l -> l.size() == 2).size());
        assertEquals("okex", await(db.keyInfoDao().getWatchPairsLiveData(), l -> l.size() == 3).get(0).market);
        all.get(0).manual_idx = 7;
        io(() -> {
            dao.updateAll(all);
            // The ixvario favourite moves to ixvario.v2, where a BTC/USDT row already exists. One
            // row remains, carrying the moved row's manual_idx of 2, and no ixvario rows are left.
            dao.updateIxvarioMarket();
            return null;
        });
        List<MarketCoinFavoriteTicker> v2 = io(() -> dao.queryByMarket("ixvario.v2"));
        assertEquals(1, v2.size());
        assertEquals(2, v2.get(0).manual_idx);
        assertEquals(0, io(() -> dao.queryByMarket("ixvario")).size());
        assertEquals(2, await(btcFavourites, l -> l.size() == 1).get(0).sortIndex);
        // The okex change made through updateAll persists as manual_idx 7 alongside the market
        // move.
        assertEquals(7, io(() -> dao.queryByMarket("okex")).get(0).manual_idx);
        io(() -> {
            dao.delete("okex", "ETH", "BTC");
            return null;
        });
        // After the okex pair is deleted, only the ixvario.v2 favourite is counted.
        assertEquals(1, (int) io(() -> db.apiKeyDao().countFavorites()));
        assertEquals("ixvario.v2", io(() -> db.keyInfoDao().getWatchPairs()).get(0).market);
    }

    private static MarketCoinFavoriteTicker fav(String market, String base, String quote, int idx) {
        MarketCoinFavoriteTicker t = new MarketCoinFavoriteTicker();
        t.market = market;
        t.base = base;
        t.quote = quote;
        t.full_name = base;
        t.manual_idx = idx;
        return t;
    }

    @Test
    public void tradeSymbolsAndOrdersOfAnExchange() throws Exception {
        ExchangeSymbolDao dao = db.exchangeSymbolDao();
        io(() -> {
            dao.insertAll(Arrays.asList(symbol("okex", "BTC", "USDT"), symbol("okex", "ETH", "USDT"), symbol("huobi", "BTC", "USDT")));
            dao.deleteByMarket("huobi");
            db.favoriteTickerDao().insert(fav("okex", "ETH", "USDT", 1));
            db.apiKeyDao().insert(key("okex", "k1"));
            return null;
        });
        List<ExchangeSymbolRow> rows = io(() -> dao.queryByMarket("okex"));
        // Both okex symbols survive while huobi's are deleted. favoriteFlag is 1 only for
        // ETH/USDT, the pair saved as a favourite.
        assertEquals(2, rows.size());
        assertEquals(0, rows.get(0).favoriteFlag);
        assertEquals(1, rows.get(1).favoriteFlag);
        assertEquals(0, io(() -> dao.queryByMarket("huobi")).size());

        MarketOrderItem order = new MarketOrderItem();
        order.apiKey = "k1";
        order.base = "BTC";
        order.quote = "USDT";
        order.orderId = "o1";
        io(() -> {
            dao.insertMarketOrder(order);
            dao.insertMarketOrder(order);
            return null;
        });
        // Inserting the same order twice leaves one row, and deleting it by API key and order id
        // leaves none.
        assertEquals(1, io(() -> dao.queryMarketOrders("k1", "BTC", "USDT")).size());
        io(() -> {
            dao.deleteMarketOrder("k1", "o1");
            return null;
        });
        assertEquals(0, io(() -> dao.queryMarketOrders("k1", "BTC", "USDT")).size());
    }

    private static ExchangeSymbol symbol(String market, String base, String quote) {
        ExchangeSymbol s = new ExchangeSymbol();
        s.market = market;
        s.base = base;
        s.quote = quote;
        return s;
    }

    @Test
    public void portfoliosListTheirKeysAndTakeThemAlongWhenDeleted() throws Exception {
        PortfolioRepository repo = db.getPortfolioRepository();
        LiveData<List<MultiPortfolioKeyInfo>> live = repo.getKeyInfosLiveData();
        io(() -> {
            repo.insertPortfolio(portfolio("P1"));
            repo.insertPortfolio(portfolio("P2"));
            return null;
        });
        List<PortfolioRecord2> all = io(repo::getAllPortfolios);
        int p1 = all.get(0).id;
        int p2 = all.get(1).id;
        io(() -> {
            // Key 11 is inserted a second time, 13 is then deleted and 12 gets flags 0. Key 11
            // must not be doubled, since the LiveData is awaited at exactly three rows.
            repo.insertKeys(Arrays.asList(keyRecord(p1, 11), keyRecord(p1, 12), keyRecord(p1, 13)));
            repo.insertKey(keyRecord(p1, 11));
            repo.deleteKeys(Arrays.asList(13), p1);
            repo.updateKey(12, p1, 0);
            return null;
        });
        List<MultiPortfolioKeyInfo> infos = await(live, l -> l.size() == 3);
        assertEquals(11, infos.get(0).keyId);
        assertEquals("P1", infos.get(0).name);
        assertEquals("USD", infos.get(0).baseCurrency);
        assertEquals(12, infos.get(1).keyId);
        assertEquals(0, infos.get(1).flags);
        // A portfolio without keys still shows, with keyId 0.
        assertEquals(p2, infos.get(2).portfolioId);
        assertEquals(0, infos.get(2).keyId);

        PortfolioRecord2 changed = io(() -> repo.getPortfolio(p2));
        changed.name = "Renamed";
        changed.costBasis = 5;
        io(() -> {
            repo.updatePortfolio(changed);
            // Deleting P1 removes its key rows too. Only P2 is left, so it is the default, and its
            // single info row shows the new name and cost basis 5.
            repo.deletePortfolio(p1);
            return null;
        });
        assertEquals(1, (int) io(repo::getPortfolioCount));
        assertEquals(p2, (int) io(repo::getDefaultPortfolioId));
        List<MultiPortfolioKeyInfo> left = io(repo::getKeyInfos);
        assertEquals(1, left.size());
        assertEquals("Renamed", left.get(0).name);
        assertEquals(5.0, left.get(0).costBasis, 0);
    }

    private static PortfolioRecord2 portfolio(String name) {
        PortfolioRecord2 p = new PortfolioRecord2();
        p.name = name;
        p.type = 1;
        p.baseCurrency = "USD";
        p.quoteCurrency = "USD";
        return p;
    }

    private static KeyRecord keyRecord(int portfolioId, int keyId) {
        KeyRecord k = new KeyRecord();
        k.portfolioId = portfolioId;
        k.keyId = keyId;
        k.status = 1;
        return k;
    }

    @Test
    public void tradeKeysWalletTagsPairsAndRates() throws Exception {
        PortfolioDao keys = db.portfolioDao();
        KeyInfo trade = new KeyInfo();
        // This table's id is a string, so it is looked up and deleted by "7" rather than by
        // number.
        trade.id = "7";
        trade.market = "okex";
        trade.apiKey = "enc";
        io(() -> {
            keys.insertKeyInfo(trade);
            return null;
        });
        assertEquals("enc", io(() -> keys.getKeyInfo("7")).apiKey);
        io(() -> {
            keys.deleteKeyInfo("7");
            return null;
        });
        assertEquals(0, io(keys::getAllKeyInfo).size());

        // The LiveData is taken before the tag exists, so each await below sees the insert and
        // then the rename.
        LiveData<AddressTag> tag = db.addressTagDao().getTag("eth", "0xa");
        AddressTag t = new AddressTag();
        t.coinId = "eth";
        t.symbol = "ETH";
        t.address = "0xa";
        t.name = "mine";
        io(() -> {
            db.addressTagDao().insert(t);
            return null;
        });
        AddressTag stored = await(tag, v -> "mine".equals(v.name));
        stored.name = "savings";
        io(() -> {
            db.addressTagDao().update(stored);
            return null;
        });
        await(tag, v -> "savings".equals(v.name));
        io(() -> {
            db.addressTagDao().delete(stored);
            return null;
        });
        assertEquals(0, count("wallet_tag"));

        String ticker = "INSERT INTO market_ticker (market, base, quote, latest, prev24h, high, low, volume, timestamp) VALUES (?,?,?,0,0,0,0,0,0)";
        sql(ticker, "okex", "BTC", "USDT");
        sql(ticker, "okex", "ETH", "BTC");
        List<TradingPair> trading = io(() -> db.marketTickerDao().getTradingPairs("BTC"));
        // Only the pair with BTC as base is a trading pair. The transfer query also returns
        // ETH/BTC, where BTC is the quote, which gives 2.
        assertEquals(1, trading.size());
        assertEquals("USDT", trading.get(0).quote);
        assertEquals(2, io(() -> db.marketTickerDao().getTransferPairs("BTC")).size());

        sql("INSERT INTO exchange_rate (base, quote, change_percent, price, volume, high, low, timestamp) VALUES ('USD',?,0,?,0,0,0,0)", "CNY", 7.1);
        assertEquals(7.1, io(() -> db.exchangeRateDao().getRate("CNY")), 0);
        // Only a USD→CNY row exists, so CNY reads 7.1 and EUR, which has no row, reads null.
        assertNull(io(() -> db.exchangeRateDao().getRate("EUR")));
    }
}

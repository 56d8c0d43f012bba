/*
 * Exposes a React Native module that reads and writes the app's local database for exchange symbol
 * lists, favorite tickers and market order records, and mirrors favorite changes to the cloud.
 * Each method takes its input from JavaScript, maps ReadableMap entries into database row objects
 * or rows back into WritableMap entries, and talks to the database from the application singleton.
 * Apart from insertExchangeSymbols, database work runs on an RxJava io worker. Query methods
 * answer through a Promise. Most write methods are fire-and-forget and give the caller no
 * completion signal. The favorite writers differ in whether they rename the market, which DAO call
 * they use and whether they upload to the cloud.
 */
package com.ixvimex.portfolio.react;

import android.annotation.SuppressLint;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.account.UploadFavorParam;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import com.ixvimex.portfolio.database.room.MarketOrderItem;
import com.ixvimex.portfolio.database.room.ExchangeSymbol;
import com.ixvimex.portfolio.database.dao.ExchangeSymbolDao;
import com.ixvimex.portfolio.database.room.ExchangeSymbolRow;
import com.ixvimex.portfolio.database.dao.FavoriteTickerDao;
import app.core.common.util.SymbolNames;
import app.core.common.cloud.CloudKeyManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class RNTradeSymbolManager extends ReactContextBaseJavaModule {

    /**
     * JavaScript looks the module up under the name that getName returns, so changing this string
     * changes the name every JS caller must use.
     */
    private static final String REACT_CLASS = "TradeSymbolManager";

    public RNTradeSymbolManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void insertExchangeSymbols(final String pExchange, final ReadableArray items) {
        // No scheduler is used here, so parsing and the database writes run directly on the thread
        // React Native calls the method on.
        List<ExchangeSymbol> pairs = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            ReadableMap map = items.getMap(i);
            ExchangeSymbol pair = new ExchangeSymbol();

            pair.market = pExchange;
            pair.base = map.getString("base");
            pair.quote = map.getString("quote");
            pairs.add(pair);
        }

        // An empty array leaves the stored symbols for that exchange untouched rather than
        // clearing them. For example, passing an empty list for an exchange that already has 40
        // rows keeps all 40.
        if (!pairs.isEmpty()) {
            ExchangeSymbolDao exchangeSymbolDao = PortfolioApplication.getInstance().getDatabase().exchangeSymbolDao();
            // The delete must come before the insert so the call replaces the whole list. Pairs
            // missing from the new list disappear, and pairs present in both lists are not
            // duplicated.
            exchangeSymbolDao.deleteByMarket(pExchange);
            exchangeSymbolDao.insertAll(pairs);
        }
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void queryExchangeSymbols(final String pExchange, final Promise promise) {
        // subscribeOn moves the query onto an io worker, and observeOn brings the result back to
        // the main thread before the promise is settled. Any exception thrown inside map reaches
        // promise.reject.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(i -> {
                    WritableArray array = Arguments.createArray();
                    List<ExchangeSymbolRow> symbols = PortfolioApplication.getInstance().getDatabase().exchangeSymbolDao().queryByMarket(pExchange);
                    if (!symbols.isEmpty()) {
                        for (ExchangeSymbolRow symbol : symbols) {
                            WritableMap map = Arguments.createMap();
                            map.putString("market", symbol.market);
                            map.putString("base", symbol.base);
                            map.putString("quote", symbol.quote);
                            // Any positive flag counts as a favorite, and zero or a negative value
                            // reports false.
                            map.putBoolean("favorite", symbol.favoriteFlag > 0);
                            array.pushMap(map);
                        }
                    }
                    return array;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        array -> promise.resolve(array),
                        error -> promise.reject(error)
                );
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void getAllFavoriteSymbolsWithExchange(final Promise promise) {
        // Because just(0) emits as soon as it is subscribed, observeOn is what moves the map onto
        // the io worker. There is no hop back to the main thread, so the promise is resolved or
        // rejected from that worker.
        Observable.just(0).observeOn(Schedulers.io())
                .map(i -> {
                    // Reads favorites across all markets and returns only market, base and quote,
                    // with no favorite flag.
                    List<MarketCoinFavoriteTicker> rows = PortfolioApplication.getInstance().getDatabase().favoriteTickerDao().queryAll();
                    WritableArray writableArray = Arguments.createArray();
                    if (!rows.isEmpty()) {
                        for (MarketCoinFavoriteTicker row : rows) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("market", row.market);
                            writableMap.putString("base", row.base);
                            writableMap.putString("quote", row.quote);
                            writableArray.pushMap(writableMap);
                        }
                    }
                    return writableArray;
                })
                .subscribe(promise::resolve, promise::reject);
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void getFavoriteSymbolsWithExchange(final String exchange, final Promise promise) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(i -> {
                    WritableArray rs = Arguments.createArray();
                    // The exchange string is passed to the query exactly as received.
                    List<MarketCoinFavoriteTicker> items = PortfolioApplication.getInstance().getDatabase().favoriteTickerDao().queryByMarket(exchange);
                    if (!items.isEmpty()) {
                        for (MarketCoinFavoriteTicker ticker : items) {
                            WritableMap map = Arguments.createMap();
                            map.putString("market", ticker.market);
                            map.putString("base", ticker.base);
                            map.putString("quote", ticker.quote);
                            rs.pushMap(map);
                        }
                    }
                    return rs;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rs -> promise.resolve(rs),
                        err -> promise.reject(err)
                );
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void insertFavoriteSymbolWithExchange(final String exchange, final String base, final String quote) {
        // No promise is passed in, so JavaScript is not told when the save and upload finish or
        // whether they failed.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe((integer) -> {
                    FavoriteTickerDao favoriteTickerDao = PortfolioApplication.getInstance().getDatabase().favoriteTickerDao();
                    MarketCoinFavoriteTicker item = new MarketCoinFavoriteTicker();
                    item.market = exchange;
                    item.base = base;
                    item.quote = quote;
                    // The full name is derived from the base and the exchange as passed, before
                    // any rename of the market below.
                    item.full_name = SymbolNames.fullName(base, exchange);
                    // Only the stored row gets "ixvario.v2". The cloud upload below still sends the
                    // exchange exactly as the caller passed it.
                    if ("ixvario".equals(item.market)) {
                        item.market = "ixvario.v2";
                    }
                    // Stores the row with save, whereas the local-only variant and
                    // syncFavoriteSymbols use insert.
                    favoriteTickerDao.save(item);
                    UploadFavorParam p = new UploadFavorParam();
                    p.exchange = exchange;
                    p.base = base;
                    p.quote = quote;
                    // Add to cloud
                    CloudKeyManager.getInstance().uploadFavorite(p, true, null);
                });
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void insertFavoriteSymbolWithExchangeOnlyLocal(final String exchange, final String base, final String quote) {
        // Same row as insertFavoriteSymbolWithExchange, but with no market rename, no cloud upload
        // and insert instead of save.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe((integer) -> {
                    FavoriteTickerDao favoriteTickerDao = PortfolioApplication.getInstance().getDatabase().favoriteTickerDao();
                    MarketCoinFavoriteTicker item = new MarketCoinFavoriteTicker();
                    item.market = exchange;
                    item.base = base;
                    item.quote = quote;
                    item.full_name = SymbolNames.fullName(base, exchange);
                    favoriteTickerDao.insert(item);
                });
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void removeFavoriteSymbolWithExchange(final String exchange, final String base, final String quote) {
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe((integer) -> {
                    // Deletes by the exact exchange, base and quote triple, then reports the
                    // removal to the cloud with false.
                    PortfolioApplication.getInstance().getDatabase().favoriteTickerDao().delete(exchange, base, quote);
                    UploadFavorParam p = new UploadFavorParam();
                    p.exchange = exchange;
                    p.base = base;
                    p.quote = quote;
                    // Remove from cloud
                    CloudKeyManager.getInstance().uploadFavorite(p, false, null);
                });
    }

    @ReactMethod
    public void updateIxvarioExchange() {
        // Runs the DAO's market update on an io worker. No result or error is returned to
        // JavaScript.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe((integer) -> PortfolioApplication.getInstance().getDatabase().favoriteTickerDao().updateIxvarioMarket());
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void queryMarketOrdersWithKeyAndSymbol(final String pApiKey, final String pBase, final String pQuote, final Promise promise) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    WritableArray array = Arguments.createArray();
                    // Market order records are stored through the exchange symbol DAO and filtered
                    // by API key, base and quote together.
                    List<MarketOrderItem> items = PortfolioApplication.getInstance().getDatabase().exchangeSymbolDao().queryMarketOrders(pApiKey, pBase, pQuote);
                    if (!items.isEmpty()) {
                        for (MarketOrderItem row : items) {
                            WritableMap map = Arguments.createMap();
                            map.putString("apiKey", row.apiKey);
                            map.putString("base", row.base);
                            map.putString("quote", row.quote);
                            map.putString("orderId", row.orderId);
                            array.pushMap(map);
                        }
                    }
                    return array;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        promise::resolve,
                        promise::reject
                );
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void addMarketOrderItem(final String pApiKey, final String pBase, final String pQuote, final String pOrderId) {
        // Errors go to an empty handler and there is no promise, so the caller gets no signal
        // either way.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe(
                        integer -> {
                            ExchangeSymbolDao exchangeSymbolDao = PortfolioApplication.getInstance().getDatabase().exchangeSymbolDao();
                            MarketOrderItem item = new MarketOrderItem();
                            item.apiKey = pApiKey;
                            item.base = pBase;
                            item.quote = pQuote;
                            item.orderId = pOrderId;
                            exchangeSymbolDao.insertMarketOrder(item);
                        },
                        err -> {

                        }
                );
    }

    @SuppressLint("CheckResult")
    @ReactMethod
    public void removeMarketOrderItem(final String pApiKey, final String pOrderId) {
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe(
                        integer -> {
                            ExchangeSymbolDao exchangeSymbolDao = PortfolioApplication.getInstance().getDatabase().exchangeSymbolDao();
                            // Matches on API key and order id only, so base and quote play no part
                            // in the removal.
                            exchangeSymbolDao.deleteMarketOrder(pApiKey, pOrderId);
                        },
                        err -> {

                        }
                );
    }

    @ReactMethod
    public void syncFavoriteSymbols(final ReadableArray added, final ReadableArray removed, final Promise p) {
        // Additions are applied before removals in one io callback. An entry listed in both arrays
        // ends up deleted: for example, added [X] and removed [X] leaves X absent.
        Observable.just(0).observeOn(Schedulers.io())
                .subscribe((integer) -> {
                    try {
                        FavoriteTickerDao favoriteTickerDao = PortfolioApplication.getInstance().getDatabase().favoriteTickerDao();

                        for (int i = 0; i < added.size(); i++) {
                            ReadableMap readableMap = added.getMap(i);
                            MarketCoinFavoriteTicker item = new MarketCoinFavoriteTicker();
                            // Sync entries use the key "exchange", not "market" as in the query
                            // results.
                            String exchange = readableMap.getString("exchange");
                            String base = readableMap.getString("base");
                            String quote = readableMap.getString("quote");
                            item.market = exchange;
                            item.base = base;
                            item.quote = quote;
                            item.full_name = SymbolNames.fullName(base, exchange);
                            // Stored with insert and the exchange as given; the "ixvario" rename
                            // in insertFavoriteSymbolWithExchange is not applied here, and nothing
                            // is uploaded.
                            favoriteTickerDao.insert(item);
                        }

                        for (int i = 0; i < removed.size(); i++) {
                            ReadableMap readableMap = removed.getMap(i);
                            String exchange = readableMap.getString("exchange");
                            String base = readableMap.getString("base");
                            String quote = readableMap.getString("quote");
                            favoriteTickerDao.delete(exchange, base, quote);
                        }

                        p.resolve("ok");

                    } catch (Exception e) {
                        // Rejects with code "-1" and the exception's message. Rows written before
                        // the failing entry stay written, since no transaction is opened in this
                        // method.
                        p.reject("-1", e.getMessage());
                    }
                });
    }

}

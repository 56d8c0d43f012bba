/*
 * Keeps a process-wide table of which markets support minute K-lines, capital flow, 30-day capital
 * flow and order books, and answers lookups from the static config field. Static initializers set
 * built-in defaults. loadCachedConfig replaces them on an IO thread from JSON in preferences, then
 * calls refreshConfig, which fetches from the server and, given a usable answer, swaps the config
 * and caches it. The order-book list is always the built-in orderBookMarkets, whatever the cache
 * or server sends.
 */
package com.ixvimex.portfolio.config;

import android.text.TextUtils;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.ixvario.util.PreferenceUtils;

import app.client.core.market.store.SupportMarketStore;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class KlineConfig {
    /**
     * After class setup it is never edited in place, only replaced as a whole by loadCachedConfig
     * and refreshConfig, so readers see either the old object or the new one.
     */
    public static KlineMinKConfig config = new KlineMinKConfig();

    /**
     * Assigned to every config object below, so it remains the only source of order-book support.
     */
    public static List<String> orderBookMarkets = new ArrayList<>();
    static {
        orderBookMarkets.add("binance");
        orderBookMarkets.add("bittrex");
        orderBookMarkets.add("cryptopia");
        orderBookMarkets.add("kucoin");
        orderBookMarkets.add("yobit");
        orderBookMarkets.add("fcoin");
        orderBookMarkets.add("huobi.pro");
        orderBookMarkets.add("bitfinex");
        orderBookMarkets.add("coinex");
        orderBookMarkets.add("zb");
        orderBookMarkets.add("hitbtc");
        orderBookMarkets.add("bitstamp");
        orderBookMarkets.add("bibox");
        orderBookMarkets.add("kraken");
        orderBookMarkets.add("bit-z");
        orderBookMarkets.add("bithumb");
        orderBookMarkets.add("poloniex");
        orderBookMarkets.add("bitbay");
        orderBookMarkets.add("coinbene");
        orderBookMarkets.add("coinpark.cc");
        orderBookMarkets.add("coinpark");
        orderBookMarkets.add("coinbig");
        orderBookMarkets.add("gate.io");
    }

    static {
        // Defaults until a cached or fetched config arrives. marketSupport30dCapitalFlow stays
        // null here, so supports30dCapitalFlow returns false for every market until then.
        config.marketSupportMinK = new ArrayList<>();
        config.marketSupportMinK.add("bittrex");
        config.marketSupportMinK.add("binance");
        config.marketSupportMinK.add("kucoin");
        config.marketSupportMinK.add("huobi.pro");
        config.marketSupportMinK.add("hadax");
        config.marketSupportMinK.add("zb");
        config.marketSupportMinK.add("bibox");
        config.marketSupportMinK.add("bitbank.cc");

        config.marketSupportCapitalFlow = new ArrayList<>();
        config.marketSupportCapitalFlow.add("binance");

        config.marketSupportOrderBook = orderBookMarkets;
    }

    /**
     * A null or empty str and a null list both give false. The match uses equals, so it is exact
     * and case-sensitive.
     */
    public static boolean isInList(List<String> list, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return list != null && list.contains(str);
    }

    public static boolean supports30dCapitalFlow(String market) {
        return isInList(config.marketSupport30dCapitalFlow, market);
    }

    public static boolean supportsMinK(String market) {
        return isInList(config.marketSupportMinK, market);
    }

    /**
     * A market counts as charted if SupportMarketStore lists it under grid or if it has order-book
     * support.
     */
    public static boolean supportsChart(String market) {
        return isGridMarket(market) || supportsOrderBook(market);
    }

    public static boolean supportsOrderBook(String market) {
        return isInList(config.marketSupportOrderBook, market);
    }

    public static boolean isGridMarket(String market) {
        return SupportMarketStore.getInstance().isSupported(market, "grid");
    }

    /**
     * Runs the request synchronously, so it has to be called off the main thread, as refreshConfig
     * does.
     */
    public static KlineMinKConfig fetchConfig() {
        try {
            final Response<KlineMinKConfig> response = AppServiceClient
                    .getInstance()
                    .getRefreshService()
                    .getMarketSupportConfig()
                    .execute();
            // A body is used only from a successful response that was not a network 304. A
            // response with no network part, as when OkHttp serves it from cache, is still
            // accepted. Anything else, and an IOException, gives null.
            if (response.isSuccessful() && (response.raw() == null || response.raw().networkResponse() == null || response.raw().networkResponse().code() != 304)) {
                return response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void loadCachedConfig() {
        // The emitted 0 only triggers the work: subscribeOn moves the lambda to an IO thread, and
        // the empty error handler swallows anything it throws.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    String configJson = PreferenceUtils.getString("key_market_support_config_json", null);
                    // With no cached JSON the current config stays. A parse error is logged and
                    // also keeps the current config.
                    if (configJson != null) {
                        try {
                            final KlineMinKConfig newConfig = new GsonBuilder().create()
                                    .fromJson(configJson, KlineMinKConfig.class);
                            if (newConfig != null) {
                                newConfig.marketSupportOrderBook = orderBookMarkets;
                                config = newConfig;
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called in every case, so a network refresh always follows the cache load.
                    refreshConfig();
                }, throwable -> {

                });
    }

    public static void refreshConfig() {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    final KlineMinKConfig newConfig = fetchConfig();
                    // A response missing any of these three lists is discarded.
                    // marketSupport30dCapitalFlow is not checked and may be null.
                    if (newConfig == null
                            || newConfig.marketSupportMinK == null
                            || newConfig.marketSupportCapitalFlow == null
                            || newConfig.marketSupportOrderBook == null) {
                        return;
                    }
                    // The server's order-book list is replaced by the built-in one, and JSON is
                    // cached only after the checks above pass, which is the JSON loadCachedConfig
                    // reads.
                    newConfig.marketSupportOrderBook = orderBookMarkets;
                    config = newConfig;

                    // cache
                    PreferenceUtils.putString("key_market_support_config_json", new GsonBuilder().create()
                            .toJson(newConfig));
                }, throwable -> {});
    }

    public static class KlineMinKConfig implements IKeepClass {
        public List<String> marketSupportMinK;
        public List<String> marketSupportCapitalFlow;
        public List<String> marketSupport30dCapitalFlow;
        public List<String> marketSupportOrderBook;
    }
}

/*
 * Lets JavaScript search coins in the local database. searchCoin queries CoinSearchRepository on
 * the io scheduler. On the main thread, the CoinSearchItem results are turned into Coin records
 * with a localized name and emitted as JSON in a BUSearchEvent of type coin. A synchronized set of
 * in-flight keywords drops repeated requests for any keyword whose search has not yet finished.
 */
package com.ixvimex.portfolio.react;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.core.common.data.coin.CoinNameLocalizer;
import com.ixvimex.portfolio.ui.search.CoinSearchItem;
import com.ixvimex.portfolio.ui.search.CoinSearchRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Search
 */
@SuppressWarnings({"unused", "RedundantThrows", "RedundantSuppression"})
public final class NativeSearch
        extends
        NativeBaseModule {
    private static final String TAG = "NativeSearch";
    private static final boolean DEBUG = false;

    private static final String MODULE_NAME = "BUSearchModule";
    private static final String EVENT_NAME = "BUSearchEvent";
    private static final String TYPE_COIN = "coin";

    // Synchronized because searchCoin and the main-thread handlers touch it from different
    // threads; each keyword is removed once its result or error has been sent.
    private final Set<String> mKeyWordSet = Collections.synchronizedSet(new HashSet<>());

    public NativeSearch(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    @Nullable
    public String[] getEventName() {
        return new String[]{EVENT_NAME};
    }

    public static final class Coin
            implements
            IKeepClass {
        public String symbol;
        public String full_name;
        public String local_name;

        private Coin() {
        }
    }

    @ReactMethod
    public void searchCoin(@Nullable String keyword) {
        // add returns false while the same keyword is still pending, so a duplicate request is
        // skipped, and null or empty keywords are ignored. Example: two rapid calls with btc start
        // one query and produce one event.
        if (!TextUtils.isEmpty(keyword) && mKeyWordSet.add(keyword)) {
            Single.just(0)
                    .subscribeOn(Schedulers.io())
                    .map((v) -> CoinSearchRepository.searchCoins(PortfolioApplication.getInstance().getComponents().getReadableDatabase(), keyword))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((list) -> handleCoinResults(keyword, list), (error) -> handleCoinError(keyword, error));
        }
    }

    private void handleCoinResults(String word, List results)
            throws Exception {
        List<Coin> coins = new ArrayList<>();
        for (Object result : results) {
            CoinSearchItem item = (CoinSearchItem) result;
            String symbol = item.symbol;
            String fullName = item.fullName;
            Coin coin = new Coin();
            coin.symbol = symbol;
            coin.full_name = fullName;
            // With no full name, local_name is left empty rather than looked up.
            coin.local_name = TextUtils.isEmpty(fullName) ? "" : CoinNameLocalizer.getLocalName(symbol, fullName);
            coins.add(coin);
        }
        notifyCoin(word, coins);
        mKeyWordSet.remove(word);
    }

    private void handleCoinError(String keyword, Throwable exception)
            throws Exception {
        // A failed search is reported as a coin event for the keyword with no coin list, and the
        // keyword is freed so it can be searched again.
        notifyCoin(keyword, null);
        mKeyWordSet.remove(keyword);
    }

    private void notifyCoin(@NonNull String word, @NonNull List<Coin> coins) {
        // If serialization throws, data is sent as an empty string; the keyword always accompanies
        // the data so JavaScript can match the results to its query.
        String coinJson = null;
        try {
            Gson gson = new GsonBuilder().create();
            coinJson = gson.toJson(coins, new TypeToken<List<Coin>>() {
            }.getType());
        } catch (Exception ignore) {
        }
        WritableMap event = Arguments.createMap();
        event.putString("type", TYPE_COIN);
        event.putString("keyword", word);
        event.putString("data", coinJson == null ? "" : coinJson);
        NativeBaseModule.notifyEvent(EVENT_NAME, event);
    }
}

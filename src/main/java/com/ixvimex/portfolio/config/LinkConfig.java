/*
 * Keeps a lazily created, process-wide set of known coins keyed by symbol and full name, so that
 * containsCoin can tell whether a pair is listed. loadConfig fills it on an IO thread from JSON
 * stored in preferences, and falls back to the link_coin.json asset when that JSON is missing,
 * unreadable or has no coins. Writes and lookups both lock on the coins map, so loading and
 * queries can run on different threads.
 */
package com.ixvimex.portfolio.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.ixvario.util.PreferenceUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LinkConfig {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile LinkConfig instance;
    /**
     * Keys come from buildCoinKey; every access locks on this map.
     */
    @NonNull public final Map<String, Coin> coins = new HashMap<>();

    public static final class Config implements IKeepClass {
        public List<Coin> all;

        private Config() {
        }
    }

    public static final class Coin implements IKeepClass {
        public String symbol;
        public String full_name;

        private Coin() {
        }
    }

    @NonNull
    public static LinkConfig getInstance() {
        if (instance == null) {
            synchronized (LinkConfig.class) {
                if (instance == null) {
                    instance = new LinkConfig();
                }
            }
        }
        return instance;
    }

    @NonNull
    public final String buildCoinKey(@Nullable final String symbol, @Nullable final String fullName) {
        final String realSymbol = symbol == null ? "" : symbol;
        final String realFullName = fullName == null ? "" : fullName;
        // Nulls become empty strings: ("BTC", "Bitcoin") gives "BTC(Bitcoin)" and (null, null)
        // gives "()". Locale.ENGLISH keeps the result independent of the device locale.
        return String.format(Locale.ENGLISH, "%s(%s)", realSymbol, realFullName);
    }

    /**
     * Adds to what is already stored. Entries with an empty symbol or full name are skipped, a
     * repeated key replaces the earlier coin, and null or empty input changes nothing.
     */
    public final void putCoins(@Nullable final List<Coin> coins) {
        synchronized (this.coins) {
            if (coins == null || coins.isEmpty()) return;
            for (final Coin coin : coins) {
                final String symbol = coin.symbol;
                final String fullName = coin.full_name;
                if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(fullName)) continue;
                this.coins.put(buildCoinKey(symbol, fullName), coin);
            }
        }
    }

    public static void loadConfig() {
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    Config config = null;
                    final String prefJson = PreferenceUtils.getString("link_json");
                    // Preferences take priority, and a parse failure is treated the same as having
                    // no stored data.
                    if (!TextUtils.isEmpty(prefJson)) {
                        try {
                            config = new GsonBuilder().create().fromJson(prefJson, new TypeToken<Config>(){}.getType());
                        } catch (Exception ex) {
                            config = null;
                        }
                    }
                    //第一次进入或者config数据有异常时，从assets里获取
                    if (config == null || config.all == null || config.all.isEmpty()) {
                        // Asset fallback. Any read or parse error leaves config null, and both
                        // streams are closed in finally, with close errors ignored.
                        InputStream inputStream = null;
                        InputStreamReader inputStreamReader = null;
                        try {
                            inputStream = PortfolioApplication.getInstance().getAssets().open("link_coin.json");
                            inputStreamReader = new InputStreamReader(inputStream);
                            config = new GsonBuilder().create().fromJson(inputStreamReader, new TypeToken<Config>(){}.getType());
                        } catch (Exception ex) {
                            //do nothing
                        } finally {
                            try {
                                if (inputStreamReader != null) inputStreamReader.close();
                                if (inputStream != null) inputStream.close();
                            } catch (Exception ex) {
                                //do nothing
                            }
                        }
                    }
                    // A null config passes null, which putCoins ignores.
                    getInstance().putCoins(config != null ? config.all : null);
                }, error -> {});
    }

    /**
     * Needs an exact, case-sensitive match on the built key, so symbol and full name must both
     * agree. A pair with a null or empty part never matches, because putCoins never stores such
     * keys.
     */
    public boolean containsCoin(@Nullable final String symbol, @Nullable final String fullName) {
        final String key = buildCoinKey(symbol, fullName);
        if (TextUtils.isEmpty(key)) return false;
        synchronized (coins) {
            return coins.containsKey(key);
        }
    }
}

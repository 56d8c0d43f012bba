/*
 * Reads and changes whether a market is "collected" for the "MarketUtils" JS module. A collected
 * market is a watch-list page config with pageType 10 and that market. When a cached
 * ExchangeCollectionState exists, it answers the check directly, and each update writes the
 * requested value back into it. Updates edit the selected configs on an RxJava IO thread, save
 * them, and resolve the promise on the main thread.
 */
package com.ixvimex.portfolio.react;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.core.common.market.collection.manager.ExchangeCollectionManager;
import app.core.common.market.model.ExchangeCollectionState;
import app.core.common.ui.main.watchlist.WatchListManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

/**
 * Silences the lint check on the subscription that updataExchangeCollection returns and does not
 * keep.
 */
@SuppressLint("CheckResult")
public class RNMarketUtilsModule extends ReactContextBaseJavaModule {
    public RNMarketUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MarketUtils";
    }

    /**
     * When a cached state exists, its flag is returned without looking at the market argument.
     * Otherwise the selected configs are scanned for the first pageType-10 entry whose market
     * matches, and false is returned if none does.
     */
    @ReactMethod
    public void checkExchangeCollection(String market, Promise promise) {
        ExchangeCollectionState state = ExchangeCollectionManager.getInstance().getState();
        if (state != null) {
            promise.resolve(state.collected);
            return;
        }
        boolean collected = false;
        List<WatchListPagerConfig> configs = WatchListManager.getInstance().getSelectedConfigs();
        if (!configs.isEmpty()) {
            for (WatchListPagerConfig config : configs) {
                if (config.pageType == 10 && TextUtils.equals(market, config.market)) {
                    collected = true;
                    break;
                }
            }
        }
        promise.resolve(collected);
    }

    @ReactMethod
    public void updataExchangeCollection(String market, boolean collect, Promise promise) {
        // Single.just(0) only starts the chain. Its value is ignored, and the work happens in map
        // on an IO thread.
        Single.just(0)
                .subscribeOn(Schedulers.io()).map(ignored -> {
                    List<WatchListPagerConfig> pageConfigs = WatchListManager.getInstance().getSelectedConfigs();
                    // With no pages at all, a removal has nothing to do and nothing is saved.
                    if (collect || !pageConfigs.isEmpty()) {
                        if (!collect) {
                            // Removes only the first matching page. When none matches, the
                            // unchanged list is still saved.
                            for (Iterator<WatchListPagerConfig> it = pageConfigs.iterator(); it.hasNext(); ) {
                                WatchListPagerConfig config = it.next();
                                if (config.pageType == 10 && TextUtils.equals(config.market, market)) {
                                    it.remove();
                                    break;
                                }
                            }
                        } else {
                            // Appends without checking for an existing entry, so collecting the
                            // same market twice adds two pages.
                            WatchListPagerConfig config = new WatchListPagerConfig();
                            config.pageType = 10;
                            config.market = market;
                            pageConfigs.add(config);
                        }
                        WatchListManager.getInstance().saveSelectedConfigs(pageConfigs);
                    }
                    return collect;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collected -> {
                            // The cache receives the requested value, not one re-read from the
                            // configs. The promise resolves true for both adding and removing. Any
                            // error rejects with code "-1" and an empty message.
                            ExchangeCollectionState state = ExchangeCollectionManager.getInstance().getState();
                            if (state != null) {
                                state.collected = collected;
                            }
                            promise.resolve(true);
                        },
                        throwable -> promise.reject("-1", "")
                );
    }

}

/*
 * LiveData that publishes ticker items for one chosen base coin by joining three inputs: a ticker
 * list polled over REST every 10 seconds, the saved favorites for that base, and the currency
 * exchange rate. Socket pushes then overlay live values on the polled tickers. setCoin feeds
 * coinSource, which resets the stored state, sends a socket subscribe request and reloads.
 * startLoading registers the socket listener and starts polling; stopLoading disposes the poll and
 * unregisters. mergeAndPublish only publishes once favorites, rate and tickers are all present,
 * matching tickers and favorites by the concatenated market, base and quote.
 */
package com.ixvimex.portfolio.market.dataloader;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.CoinTickerBaseListQueryResult;
import com.ixvimex.portfolio.database.ticker.CoinTickerBaseListWsResult;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.database.ticker.FavoriteEntry;
import app.core.portfolio.market.ticker.CoinTickerItem;
import app.core.common.coin.ticker.CoinTickerUtils;
import core.common.app.livedata.ResourceLiveData;
import app.core.common.coin.CoinPair;
import app.core.portfolio.network.socket.TickerWsConfig;
import app.core.portfolio.network.socket.WsMessageListener;
import app.core.portfolio.network.socket.WebSocketManager;
import com.ixvario.util.Resource;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

public class TickerFetchLiveData extends ResourceLiveData<List<CoinTickerItem>> {

    /**
     * Drives the pipeline: each value reaches onCoinChanged and also switches favoriteTickers to
     * the favorites for that symbol.
     */
    public MutableLiveData<CoinPair> coinSource = new MutableLiveData<>();

    public LiveData<List<FavoriteEntry>> favoriteTickers;

    /**
     * Last polled list; null until the first fetch for the current coin and cleared on a coin
     * change, which holds back mergeAndPublish.
     */
    public List<MarketTicker> tickers;

    /**
     * Favorites keyed by market + base + quote with no separator; null until favorites load for
     * the current coin.
     */
    public Map<String, FavoriteEntry> extraMap;

    public CoinPair currentCoin;

    /**
     * -1 is the not-yet-received marker that mergeAndPublish checks for.
     */
    public double exchangeRate = -1;

    public Disposable pollDisposable;

    public Gson gson = new Gson();

    /**
     * Id returned by register, used by send and unregister.
     */
    public String subscriptionId;

    /**
     * Set once the socket reports a connection; until then sendSubscribeRequest sends nothing.
     */
    public boolean subscribed;

    /**
     * Serialized with Gson as the subscribe payload, so these field names become the JSON keys.
     */
    public class TickerListParam implements IKeepClass {
        public String base;

        public String full_name;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type for Gson at runtime.
     */
    public Type wsResultType = new TypeToken<CoinTickerBaseListWsResult>() {
    }.getType();

    /**
     * Time of the last flush of pushed tickers, for the 300 ms throttle in onMessage.
     */
    public long lastPushTime = 0;

    public List<MarketTicker> pendingTickers = new ArrayList<>();

    /**
     * Read once when the instance is built, so later currency changes do not reach this field.
     */
    public String defaultCurrency = CurrencyConfig.getCurrency();

    /**
     * Remembers a full name so later calls that pass an empty one can reuse it.
     */
    public String fallbackFullName;

    public TickerFetchLiveData() {
        // Step 0. Wait for coin pair target to be set
        this.addSource(coinSource, this::onCoinChanged);

        // Step 1. Load favorites
        favoriteTickers = Transformations.switchMap(coinSource,
                value -> PortfolioApplication.getInstance().getDatabase().keyInfoDao().loadByBase(value.symbol));
        // favoriteTickers switches its database source on each coin, and this source forwards each
        // loaded list to onFavoritesLoaded.
        this.addSource(favoriteTickers, this::onFavoritesLoaded);

        // Step 0 & 2. Listen to exchange rate update
        this.addSource(CurrencyConfig.getInstance().getRateLiveData(), this::onExchangeRateChanged);
    }

    /**
     * Clears tickers and favorites so data from the previous coin is never merged with the new
     * one; a null pair is ignored.
     */
    private void onCoinChanged(CoinPair coinPair) {
        if (coinPair == null) {
            return;
        }

        currentCoin = coinPair;
        extraMap = null;
        tickers = null;
        // The request only goes out if the socket has already connected; otherwise onConnected
        // sends it later.
        sendSubscribeRequest();
        refresh();
    }

    /**
     * Reuses the stored tickers with no socket batch, so a rate change republishes at once if the
     * other inputs are ready.
     */
    private void onExchangeRateChanged(Double exchangeRate) {
        if (exchangeRate != null) {
            this.exchangeRate = exchangeRate;
            mergeAndPublish(null);
        } else {
            Log.e("TickerFetchLiveData", "exchangeRate is null");
        }
    }

    /**
     * A null list gives an empty map, which still counts as loaded. For example market "binance",
     * base "BTC", quote "USDT" gives the key "binanceBTCUSDT".
     */
    private void onFavoritesLoaded(List<FavoriteEntry> favoriteEntries) {
        Map<String, FavoriteEntry> favoriteMap = new HashMap<>();

        if (favoriteEntries != null) {
            for (FavoriteEntry q : favoriteEntries) {
                favoriteMap.put(q.market + q.base + q.quote, q);
            }
        }

        extraMap = favoriteMap;
        mergeAndPublish(null);
    }

    /**
     * retryWhen handler. IO and HTTP errors post an error resource and resubscribe after 1 s,
     * which restarts the interval at 0 and fetches again at once. Any other error ends polling
     * and shows as an error.
     */
    private Publisher<?> onFetchError(Throwable err) throws Exception {
        if (err instanceof IOException || err instanceof HttpException) {
            this.postValue(Resource.error(err.getMessage(), null));
            return Flowable.just(1).delay(1, TimeUnit.SECONDS);
        }

        // An error publisher ends retryWhen and passes the error to the error handler set in
        // startLoading.
        return Flowable.error(err);
    }

    /**
     * Runs on the io scheduler with a blocking execute(). A missing body (an HTTP error) posts an
     * error with an empty message, and missing data posts the server message; both then fail the
     * poll as an IO error, which retries.
     */
    private List fetchTickers(Long timestamp) throws Exception {
        // The interval tick is ignored; the coin read is whatever currentCoin holds when the poll
        // fires.
        CoinTickerBaseListQueryResult responseResult =
                AppServiceClient.getInstance().getTickerService().getCoinTickers(currentCoin.symbol, currentCoin.fullName)
                        .execute().body();
        if (responseResult == null) {
            postValue(Resource.error("", null));
            throw new IOException("");
        }
        if (responseResult.data == null) {
            postValue(Resource.error(responseResult.message, null));
            throw new IOException(responseResult.message);
        }

        // The average ticker goes first and then the base list, so its base is the one
        // mergeAndPublish compares with the current symbol.
        List<MarketTicker> tickers = new ArrayList<>();

        if (responseResult != null && responseResult.data != null) {
            CoinTickerBaseListQueryResult.DataWrapper data = responseResult.data;

            MarketTicker avgTicker = data.avg;
            // The average is kept only when it names a base.
            if (avgTicker != null && avgTicker.base != null) {
                tickers.add(avgTicker);
            }

            // 1. Fetch static from server
            List<MarketTicker> data1 = responseResult.data.base;
            if (data1 != null) {
                tickers.addAll(data1);
            }
        }

        return tickers;
    }

    /**
     * Runs on the main thread because of observeOn in startLoading.
     */
    private void onTickersFetched(List t) throws Exception {
        tickers = t;
        mergeAndPublish(null);
    }

    public final void mergeAndPublish(List<MarketTicker> dynamicTickers) {
        // Validation -- all required data are present
        if ((extraMap == null || exchangeRate == -1 || tickers == null)) {
            return;
        }

        // Drops a list fetched for an earlier coin that arrives after a switch; an empty list
        // passes and publishes an empty result.
        if (!tickers.isEmpty() && !TextUtils.equals(tickers.get(0).base, currentCoin.symbol)) {
            Log.w("TickerFetchLiveData", "invalid coin name");
            return;
        }

        // 2. Load from socket and update
        List<CoinTickerItem> result = new ArrayList<>();
        // Socket tickers use the same key as the polled ones; a later duplicate in one batch
        // replaces the earlier entry.
        Map<String, MarketTicker> tickerMap = new HashMap<>();
        if (dynamicTickers != null) {
            for (MarketTicker ticker : dynamicTickers) {
                if (ticker == null) {
                    continue;
                }
                tickerMap.put(ticker.market + ticker.base + ticker.quote, ticker);
            }
        }
        for (MarketTicker dirty : tickers) {
            // Step 1. convert to CoinTickerItem
            CoinTickerItem t = new CoinTickerItem();

            // Step1.5. load tickers from web socket
            MarketTicker marketTicker = tickerMap.get(dirty.market + dirty.base + dirty.quote);
            if (marketTicker != null) {
                // dirty is the object held in tickers, so whatever copyOf changes on it carries
                // into later merges until the next poll replaces the list.
                dirty.copyOf(marketTicker);
            }

            // 2. convert important CoinTickerItem properties
            boolean usd = CoinTickerUtils.isUsdMarket(dirty.market);
            t.base = dirty.base;
            t.market = CoinTickerUtils.normalizeMarket(dirty.market);
            t.quote = usd ? "USD" : dirty.quote;
            t.high = dirty.high;
            t.low = dirty.low;
            t.volume = dirty.volume;
            double volumeTo = dirty.volume_to;
            t.price = dirty.price;
            t.fiat = dirty.fiat;
            t.fullName = dirty.full_name;
            t.changePercent = dirty.change_percent;
            t.rate = exchangeRate;

            // 2.5 Converts fiat to user defined one
            if (!usd) {
                // Only non-USD items get userId set to the default currency code; USD items leave
                // it unset.
                t.userId = defaultCurrency;
            }

            // 3. merge with FavoriteEntry info
            FavoriteEntry extra = extraMap.get(t.market + t.base + t.quote);
            if (extra != null) {
                t.favoriteId = extra.id;
                t.favoriteSortIndex = extra.sortIndex;
                // Runs on every merge while the stored favorite has no full name and the ticker
                // has one.
                if (usd && TextUtils.isEmpty(extra.fullName) && !TextUtils.isEmpty(t.fullName)) {
                    persistFavorite(t);
                }
            }

            result.add(t);
        }

        // setValue needs the main thread; polled results arrive via observeOn and socket batches
        // via the main-thread executor.
        setValue(Resource.success(result));
    }

    /**
     * Writes a favorite row with market, base, quote and full name on the io scheduler; failures
     * are only logged.
     */
    public final void persistFavorite(CoinTickerItem item) {
        if (item == null) {
            return;
        }

        Flowable.just(0).subscribeOn(Schedulers.io())
                .map(integer -> {
                    MarketCoinFavoriteTicker ticker = new MarketCoinFavoriteTicker();
                    ticker.market = item.market;
                    ticker.base = item.base;
                    ticker.quote = item.quote;
                    ticker.full_name = item.fullName;
                    PortfolioApplication.getInstance().getDatabase().favoriteTickerDao().save(ticker);
                    return integer;
                })
                .subscribe(integer -> {
                }, throwable -> Log.w("TickerFetchLiveData", "failed to save full name", throwable));
    }

    public void refresh() {
        reload();
    }

    /**
     * Called from onCoinChanged, setFullName and onConnected; only the call that finds a coin, a
     * full name or a .SWAP symbol, and a connected socket sends anything.
     */
    public final void sendSubscribeRequest() {
        if (currentCoin == null || TextUtils.isEmpty(currentCoin.symbol)) {
            return;
        }

        if (TextUtils.isEmpty(currentCoin.fullName) && !currentCoin.symbol.endsWith(".SWAP")) {
            return;
        }

        if (!subscribed) {
            return;
        }

        TickerListParam tickerListParam = new TickerListParam();
        tickerListParam.base = currentCoin.symbol;
        tickerListParam.full_name = currentCoin.fullName;

        WebSocketManager.getInstance()
                .send(subscriptionId, gson.toJson(tickerListParam));
    }

    /**
     * The fallback name applies whatever the base. For example setCoin("BTC", "Bitcoin") then
     * setCoin("BTC", "") turns the second name into "Bitcoin", matches the current pair and
     * returns.
     */
    public void setCoin(String baseName, String fullName) {
        if (TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(fallbackFullName)) {
            fullName = fallbackFullName;
        }
        if (TextUtils.isEmpty(fallbackFullName) && !TextUtils.isEmpty(fullName)) {
            fallbackFullName = fullName;
        }

        // An unchanged pair returns here, so no reset and no refetch happen.
        if (currentCoin != null && TextUtils.equals(baseName, currentCoin.symbol)
                && TextUtils.equals(fullName, currentCoin.fullName)) {
            return;
        }

        // LiveData.setValue, so this must be called on the main thread.
        coinSource.setValue(CoinPair.of(baseName, fullName));
    }

    /**
     * Replaces the fallback even if one exists. If the current coin has no full name, setCoin
     * posts a new pair; the subscribe request is then sent whether or not the coin changed.
     */
    public void setFullName(String fullName) {
        fallbackFullName = fullName;
        if (currentCoin != null && TextUtils.isEmpty(currentCoin.fullName)) {
            setCoin(currentCoin.symbol, fullName);
        }

        sendSubscribeRequest();
    }

    public LiveData<List<FavoriteEntry>> getFavoriteTickers() {
        return favoriteTickers;
    }

    @Override
    public void startLoading() {
        // Disposes any earlier poll first so only one interval runs.
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }

        if (currentCoin == null || currentCoin.symbol == null) {
            return;
        }

        // Loading shows only before the first list, so later reloads keep the old list visible.
        if (tickers == null) {
            setValue(Resource.loading(null));
        }

        // Registered before the poll starts; the returned id is what send and unregister use.
        subscriptionId = WebSocketManager.getInstance().register(TickerWsConfig.TICKER_LIST, new WsMessageListener() {
            @Override
            public void onConnected() {
                subscribed = true;
                try {
                    sendSubscribeRequest();
                } catch (Exception ex) {
                    // Ignore
                }
            }

            @Override
            public void onMessage(String message) {
                try {
                    CoinTickerBaseListWsResult result = gson.fromJson(message, wsResultType);
                    if (result.data == null) {
                        return;
                    }

                    pendingTickers.addAll(result.data);
                    // A result message flushes at once; other messages flush only when over 300 ms
                    // have passed since the last flush.
                    boolean isResult = TextUtils.equals("result", result.type);
                    long currentTime = System.currentTimeMillis();
                    // Notify every 300ms, or expected result was received
                    if (isResult || (currentTime - lastPushTime > 300)) {
                        lastPushTime = currentTime;
                        List<MarketTicker> list = new ArrayList<>();
                        // The batch is copied before clearing because it is handed to another
                        // thread.
                        list.addAll(pendingTickers);
                        pendingTickers.clear();

                        PortfolioApplication.getInstance().getExecutors().mainThread()
                                .execute(() -> mergeAndPublish(list));
                    }
                } catch (Exception ex) {
                    // IGNORE
                }
            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onFailure() {

            }
        });

        // An initial delay of 0 fetches at once, then every 10 seconds; fetches run on io and
        // results reach onTickersFetched on the main thread.
        pollDisposable = Flowable.interval(0L, 10, TimeUnit.SECONDS).subscribeOn(
                Schedulers.io())
                .map(this::fetchTickers)
                .retryWhen(o -> o.flatMap(this::onFetchError))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTickersFetched, throwable -> {
                    Log.w("TickerFetchLiveData", "polling stopped", throwable);
                    // Reached only for errors onFetchError does not retry, after which polling has
                    // stopped until startLoading runs again.
                    setValue(Resource.error(throwable.getMessage(), null));
                });
    }

    @Override
    public void stopLoading() {
        // Stops polling and drops the socket listener; the id is cleared after unregister has used
        // it.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        WebSocketManager.getInstance().unregister(subscriptionId);
        subscriptionId = null;
    }
}

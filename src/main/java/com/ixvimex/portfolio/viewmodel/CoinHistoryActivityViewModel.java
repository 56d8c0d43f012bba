/*
 * Builds the ticker rows for one base symbol by merging three inputs: ticker data from
 * TickerStream (a REST poll every 10 s plus web-socket pushes), the stored favorites for that
 * symbol, and the currency rate. Setting symbolTrigger points both the stream and the favorites
 * query at the new symbol. Each input writes its field under this object's lock and most then call
 * rebuildItems, which publishes to mergedResult only once connection state, tickers, favorites and
 * a non-negative rate are all present. TickerStream polls and listens only while mergedResult is
 * observed, and fullName must be set before symbolTrigger because it is copied when the symbol
 * switches.
 */
package com.ixvimex.portfolio.viewmodel;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.CoinTickerBaseListQueryResult;
import com.ixvimex.portfolio.database.MarketCoinDatabase;
import com.ixvimex.portfolio.database.ticker.CoinTickerBaseListWsResult;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.database.ticker.FavoriteEntry;
import app.core.portfolio.market.ticker.CoinTickerItem;
import app.core.common.coin.ticker.CoinTickerUtils;
import app.core.portfolio.network.socket.TickerWsConfig;
import app.core.portfolio.network.socket.WebSocketManager;
import app.core.portfolio.network.socket.WsMessageListener;
import com.ixvimex.portfolio.config.CurrencyConfig;
import app.core.common.dao.MarketCoinDao;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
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

public class CoinHistoryActivityViewModel extends ViewModel {

    /**
     * Database handle taken from the application; only the favorites query uses it.
     */
    public MarketCoinDatabase mDatabase = PortfolioApplication.getInstance().getDatabase();
    /**
     * Read once at construction and attached to every row whose market is not a USD market.
     */
    public String userId = CurrencyConfig.getCurrency();
    /**
     * One stream instance serves every symbol; startTickerStream only retargets it.
     */
    public TickerStream mTickerStream = new TickerStream();
    /**
     * Output of the view model; as a mediator it also keeps the stream, favorites and rate sources
     * observed while it has an observer.
     */
    public MediatorLiveData<Resource<List<CoinTickerItem>>> mergedResult = new MediatorLiveData<>();

    /**
     * Last full ticker list; stays null until the first poll result or socket "result" message,
     * which blocks rebuilds.
     */
    public List<MarketTicker> tickers;
    public List<FavoriteEntry> favorites;
    /**
     * Starts at 0, which passes the rebuild check; becomes -1 when the rate source emits null.
     */
    public double rate;
    /**
     * Latest TickerStream state; null until its first emission, which blocks rebuilds.
     */
    public Resource<Integer> connectionState;

    /**
     * Each new symbol value drives both switchMaps below.
     */
    public MutableLiveData<String> symbolTrigger = new MutableLiveData<>();
    public String fullName;

    {
        // The same TickerStream is returned for every symbol, so switchMap keeps its existing
        // source instead of restarting the stream; only the stream's base and full name change.
        LiveData<Resource<Integer>> streamState = Transformations.switchMap(symbolTrigger, new Function<String, LiveData<Resource<Integer>>>() {
            @Override
            public LiveData<Resource<Integer>> apply(String input) {
                return startTickerStream(input);
            }
        });
        // The state is only recorded, so a state change alone does not republish the list.
        mergedResult.addSource(streamState, new Observer<Resource<Integer>>() {
            @Override
            public void onChanged(@Nullable Resource<Integer> resource) {
                setState(resource);
            }
        });
        // switchMap drops the previous symbol's favorites query whenever the symbol changes.
        LiveData<List<FavoriteEntry>> favoritesLiveData = Transformations.switchMap(symbolTrigger, new Function<String, LiveData<List<FavoriteEntry>>>() {
            @Override
            public LiveData<List<FavoriteEntry>> apply(String input) {
                return loadFavorites(input);
            }
        });
        mergedResult.addSource(CurrencyConfig.getInstance().getRateLiveData(), new Observer<Double>() {
            @Override
            public void onChanged(@Nullable Double aDouble) {
                onRateChanged(aDouble);
            }
        });
        mergedResult.addSource(favoritesLiveData, new Observer<List<FavoriteEntry>>() {
            @Override
            public void onChanged(@Nullable List<FavoriteEntry> ls) {
                onFavoritesChanged(ls);
            }
        });
    }

    /**
     * Locked like the other writers so rebuildItems reads a consistent set of fields; the new
     * state appears with the next ticker, favorites or rate change.
     */
    private synchronized void setState(Resource<Integer> state) {
        this.connectionState = state;
    }

    private LiveData<List<FavoriteEntry>> loadFavorites(String symbol) {
        return mDatabase.keyInfoDao().loadByBase(symbol);
    }

    /**
     * A null rate maps to -1, which rebuildItems rejects, so no list is published until a real
     * rate arrives.
     */
    private synchronized void onRateChanged(Double aDouble) {
        if (null == aDouble) {
            this.rate = -1.0;
        } else {
            this.rate = aDouble;
        }
        rebuildItems(null);
    }

    /**
     * A null list is stored as well and blocks rebuilds until favorites load.
     */
    private synchronized void onFavoritesChanged(List<FavoriteEntry> ls) {
        this.favorites = ls;
        rebuildItems(null);
    }

    /**
     * The database insert runs on a fresh thread so callers, including rebuildItems under its
     * lock, do not wait on it; a null item is ignored.
     */
    public final void saveFavorite(final CoinTickerItem coinTickerItem) {
        if (null == coinTickerItem) return;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final MarketCoinFavoriteTicker ticker = new MarketCoinFavoriteTicker();
                ticker.market = coinTickerItem.market;
                ticker.base = coinTickerItem.base;
                ticker.quote = coinTickerItem.quote;
                ticker.full_name = coinTickerItem.fullName;
                MarketCoinDao.insertFavorite(ticker);
            }
        });
        t.start();
    }

    /**
     * tickerList is an optional patch batch, and null rebuilds from the stored tickers alone.
     * Patches only override entries whose key also exists in tickers, and the stored list itself
     * is not changed, so a later call with null shows the stored values again.
     */
    public final synchronized void rebuildItems(List<MarketTicker> tickerList) {
        // Double.compare with 0 lets the initial rate of 0 through and rejects only the -1 set for
        // a null rate.
        if (null == connectionState || null == tickers || null == favorites || Double.compare(rate, 0) < 0) {
            return;
        }
        List<CoinTickerItem> result = new ArrayList<>();
        Map<String, FavoriteEntry> favoriteEntryMap = new HashMap<>();
        for (FavoriteEntry entry : favorites) {
            // Keys are plain concatenations, for example market "M", base "BTC" and quote "EUR"
            // give "MBTCEUR"; with duplicate keys the later entry wins.
            favoriteEntryMap.put(entry.market + entry.base + entry.quote, entry);
        }

        Map<String, MarketTicker> updateMap = new HashMap<>();
        if (null != tickerList) {
            for (MarketTicker t : tickerList) {
                updateMap.put(t.market + t.base + t.quote, t);
            }
        }

        for (MarketTicker t : tickers) {
            CoinTickerItem item = new CoinTickerItem();

            // a newer ticker from the update batch replaces the stored one
            MarketTicker searchTicker = updateMap.get(t.market + t.base + t.quote);
            if (null != searchTicker) {
                t = searchTicker;
            }

            // USD markets get the quote forced to "USD" and no userId.
            boolean isUS = CoinTickerUtils.isUsdMarket(t.market);
            item.base = t.base;
            item.market = CoinTickerUtils.normalizeMarket(t.market);
            item.quote = isUS ? "USD" : t.quote;
            item.high = t.high;
            item.low = t.low;
            item.volume = t.volume;
            item.price = t.price;
            item.fiat = t.fiat;
            item.fullName = t.full_name;
            item.changePercent = t.change_percent;
            item.rate = rate;
            if (!isUS) {
                item.userId = userId;
            }
            // The lookup uses the normalized market and the possibly forced "USD" quote, so a
            // favorite matches only if it was stored in that form.
            FavoriteEntry entry = favoriteEntryMap.get(item.market + item.base + item.quote);
            if (null != entry) {
                item.favoriteId = entry.id;
                item.favoriteSortIndex = entry.sortIndex;
                // For a USD favorite stored without a name, the row's full name is written back;
                // this repeats on every rebuild while the stored entry's name stays empty.
                if (isUS && TextUtils.isEmpty(entry.fullName) && !TextUtils.isEmpty(item.fullName)) {
                    saveFavorite(item);
                }
            }
            result.add(item);
        }

        // The connection state only picks the wrapper. The built list is attached in every case.
        // Posted, since socket batches rebuild on a worker thread.
        switch (connectionState.status) {
            case ERROR:
                mergedResult.postValue(Resource.error(connectionState.message, result));
                break;
            case LOADING:
                mergedResult.postValue(Resource.loading(result));
                break;
            case SUCCESS:
                mergedResult.postValue(Resource.success(result));
                break;
        }
    }

    /**
     * Full name is set before base, and each setter may send a subscribe message. Switching from A
     * to B on a live socket with a new name sends {A, new name} and then {B, new name}.
     */
    private LiveData<Resource<Integer>> startTickerStream(String base) {
        mTickerStream.setFullName(fullName);
        mTickerStream.setBase(base);
        return mTickerStream;
    }

    /**
     * A null list is ignored, so the previous tickers stay visible; a new list replaces them and
     * rebuilds with no patch.
     */
    public final synchronized void setTickers(List<MarketTicker> tickers) {
        if (null != tickers) {
            this.tickers = tickers;
            rebuildItems(null);
        }
    }

    /**
     * Polls the ticker list every 10 seconds and also receives ticker updates over the web socket.
     */
    public class TickerStream extends LiveData<Resource<Integer>> {

        /**
         * Parses socket messages and serializes subscribe parameters.
         */
        public Gson gson = new Gson();
        public Type resultType = new TypeToken<CoinTickerBaseListWsResult>() {
        }.getType();

        /**
         * Time of the last batch hand-off; 0 makes the first patch message flush at once.
         */
        public long lastEmitTime = 0;
        /**
         * Patches received since the last flush; only the socket listener reads or writes it.
         */
        public List<MarketTicker> pendingTickers = new ArrayList<>();
        public Disposable subscription;
        public String base;
        public boolean connected;
        public String fullName;
        /**
         * Handle returned by register; send and unregister both need it.
         */
        public String wsHandle;

        @Override
        public void onActive() {
            super.onActive();

            // Observers see loading before the first poll answers; onActive runs on the main
            // thread, so setValue is allowed here.
            setValue(Resource.loading(0));
            // Initial delay 0 queries at once, then every 10 s.
            subscription = Flowable.interval(0, 10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new io.reactivex.functions.Function<Long, Publisher<CoinTickerBaseListQueryResult>>() {
                        @Override
                        public Publisher<CoinTickerBaseListQueryResult> apply(Long aLong) throws Exception {
                            return createQuery();
                        }
                    })
                    .retryWhen(new io.reactivex.functions.Function<Flowable<Throwable>, Publisher<?>>() {
                        @Override
                        public Publisher<?> apply(Flowable<Throwable> errors) throws Exception {
                            return errors.flatMap(new io.reactivex.functions.Function<Throwable, Publisher<?>>() {
                                @Override
                                public Publisher<?> apply(Throwable throwable) throws Exception {
                                    if (throwable instanceof IOException || throwable instanceof HttpException) {
                                        postValue(Resource.error(throwable.getMessage(), -1));
                                        // Observers of the list get an error with no data while
                                        // the network is failing.
                                        mergedResult.postValue(Resource.error(null, null));
                                        return Flowable.just(1).delay(10, TimeUnit.SECONDS);
                                    } else {
                                        // errors other than network failures end the stream
                                        return Flowable.error(throwable);
                                    }
                                }
                            });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CoinTickerBaseListQueryResult>() {
                        @Override
                        public void accept(CoinTickerBaseListQueryResult coinTickerBaseListQueryResult) throws Exception {
                            postValue(Resource.success(1));
                            List<MarketTicker> tickers = new ArrayList<>();

                            // The average ticker, if present, comes first, followed by the
                            // per-market list.
                            if (null != coinTickerBaseListQueryResult && null != coinTickerBaseListQueryResult.data) {
                                if (null != coinTickerBaseListQueryResult.data.avg) {
                                    tickers.add(coinTickerBaseListQueryResult.data.avg);
                                }
                                if (null != coinTickerBaseListQueryResult.data.base) {
                                    tickers.addAll(coinTickerBaseListQueryResult.data.base);
                                }
                            }
                            // An empty result becomes null, so setTickers keeps the previous list.
                            CoinHistoryActivityViewModel.this.setTickers(tickers.isEmpty() ? null : tickers);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Terminal: polling stays stopped until the stream becomes active
                            // again.
                            postValue(Resource.error(throwable.getMessage(), -1));
                        }
                    });

            wsHandle = WebSocketManager.getInstance().register(TickerWsConfig.TICKER, new WsMessageListener() {
                @Override
                public void onConnected() {
                    connected = true;

                    try {
                        // Subscribes with the current base and full name as soon as the socket
                        // connects; any exception is swallowed.
                        sendSubscribe();
                    } catch (Exception ignore) {

                    }
                }

                @Override
                public void onDisconnected() {

                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onMessage(String s) {
                    try {
                        // A message without data is ignored; parse errors are swallowed by the
                        // catch below.
                        CoinTickerBaseListWsResult res = gson.fromJson(s, resultType);
                        if (null == res.data) return;
                        // A "result" message carries the full list, so the patches held before it
                        // (of the previous symbol, say) are dropped.
                        if (TextUtils.equals("result", res.type)) pendingTickers.clear();
                        pendingTickers.addAll(res.data);

                        final boolean isResult = TextUtils.equals("result", res.type);
                        if (isResult) {
                            postValue(Resource.success(1));
                        }

                        // updates are batched and handed over at most every 300 ms
                        long now = System.currentTimeMillis();
                        // A "result" message flushes at once; patches flush only when more than
                        // 300 ms have passed since the last flush. Example: after a flush at t,
                        // patches at t+100 and t+250 are held, and one at t+400 sends all three.
                        if (isResult || now - lastEmitTime > 300) {
                            lastEmitTime = now;

                            // The batch is copied before clearing so the worker gets a list the
                            // listener no longer changes.
                            final List<MarketTicker> batch = new ArrayList<>();
                            batch.addAll(pendingTickers);
                            pendingTickers.clear();
                            // Rebuilding runs on the IO executor; rebuildItems posts its result,
                            // so it does not need the main thread.
                            PortfolioApplication.getInstance().getExecutors().getIoExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // A full result replaces the stored list, while a patch only
                                    // overlays it for this rebuild.
                                    if (isResult) {
                                        CoinHistoryActivityViewModel.this.setTickers(batch);
                                    } else {
                                        CoinHistoryActivityViewModel.this.rebuildItems(batch);
                                    }
                                }
                            });
                        }
                    } catch (Exception ignore) {

                    }
                }
            });
        }

        /**
         * Stops polling and the socket listener; the next onActive starts both again.
         */
        @Override
        public void onInactive() {
            super.onInactive();

            if (null != subscription) {
                subscription.dispose();
            }

            WebSocketManager.getInstance().unregister(wsHandle);
            wsHandle = null;
        }

        public final void sendSubscribe() {
            // Nothing is sent until base and full name are both set and the socket has reported a
            // connection.
            if (TextUtils.isEmpty(base) || TextUtils.isEmpty(fullName) || !connected) return;
            TickerListParam param = new TickerListParam();
            param.base = base;
            param.full_name = fullName;
            WebSocketManager.getInstance().send(wsHandle, gson.toJson(param));
        }

        public void setBase(String base) {
            this.base = base;
            sendSubscribe();
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
            sendSubscribe();
        }

        /**
         * base and fullName are read at call time, so each poll uses the current values.
         */
        public Flowable<CoinTickerBaseListQueryResult> createQuery() {
            Flowable<CoinTickerBaseListQueryResult> flowable = AppServiceClient.getInstance().getTickerService().getTickerBaseList(base, fullName);
            return flowable;
        }
    }

    /**
     * Serialized by Gson, so the field names become the JSON keys "base" and "full_name".
     */
    public class TickerListParam implements IKeepClass {
        public String base;
        public String full_name;
    }
}

/*
 * Keeps a cache of average tickers for a set of watched coins and polls them while started.
 * start() subscribes an interval on the io scheduler that calls refresh(), which fetches each
 * watched coin in turn through fetch(). Each fetch that finds an average replaces that coin's
 * entry in the cache, and the round ends by posting a success or error Resource that carries the
 * cache size. start() and stop() are synchronized on the instance, so at most one subscription
 * runs; both maps are concurrent, so watch() and getTicker() can run while a round is in progress.
 */
package base.shared.app.ticker;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.CoinTickerBaseListQueryResult;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import base.shared.app.model.ticker.CoinTickerItem;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The average tickers of the wallet's coins: while started, every watched coin is fetched every
 * 10 s; observers hear the count loaded after each round.
 */
public final class TickerManager {
    private static final TickerManager INSTANCE = new TickerManager();

    /**
     * Maps each symbol to its full name, and the two are sent together in each fetch. A concurrent
     * map lets watch() add coins while refresh() iterates, and that iteration is weakly consistent
     * rather than failing.
     */
    private final Map<String, String> watched = new ConcurrentHashMap<>();
    /**
     * Holds the last item fetched per symbol. Entries are replaced but never removed, so a coin
     * keeps its old ticker when a later fetch finds no average.
     */
    private final Map<String, CoinTickerItem> tickers = new ConcurrentHashMap<>();
    /**
     * Written with postValue because refresh() runs on an io thread, not the main thread.
     */
    private final MutableLiveData<Resource<Integer>> state = new MutableLiveData<>();
    /**
     * Non-null exactly while polling is running; it is read and written only inside the
     * synchronized start() and stop().
     */
    private Disposable polling;

    public static TickerManager getInstance() {
        return INSTANCE;
    }

    /** Adds a coin (its symbol and full name) to the coins polled. */
    public void watch(String symbol, String fullName) {
        // ConcurrentHashMap rejects null values, so a missing name is stored as "". Watching a
        // symbol again only replaces its name.
        watched.put(symbol, fullName == null ? "" : fullName);
    }

    public synchronized void start() {
        if (polling == null) {
            // An initial delay of 0 runs the first round at once, and later rounds follow every 10
            // s.
            polling = Observable.interval(0, 10, TimeUnit.SECONDS, Schedulers.io()).subscribe(i -> refresh(), e -> { });
        }
    }

    public synchronized void stop() {
        if (polling != null) {
            polling.dispose();
            // Clearing the field after dispose lets a later start() subscribe again.
            polling = null;
        }
    }

    public void observe(LifecycleOwner owner, Observer<Resource<Integer>> observer) {
        state.observe(owner, observer);
    }

    public MutableLiveData<Resource<Integer>> getState() {
        return state;
    }

    public CoinTickerItem getTicker(String symbol) {
        // ConcurrentHashMap.get(null) throws, hence the guard. The result is also null for a coin
        // never fetched or never found with an average.
        return symbol == null ? null : tickers.get(symbol);
    }

    private void refresh() {
        for (Map.Entry<String, String> coin : watched.entrySet()) {
            try {
                fetch(coin.getKey(), coin.getValue());
            } catch (Exception e) {
                // The first coin that throws ends the round, and the coins after it wait for the
                // next tick. The error still reports the whole cache size, e.g. 4 if four coins
                // were cached in earlier rounds.
                state.postValue(Resource.error(e.getMessage(), tickers.size()));
                return;
            }
        }
        // The count covers the whole cache, not this round's hits: a coin whose fetch returned
        // null still counts if an earlier round cached it.
        state.postValue(Resource.success(tickers.size()));
    }

    /** Fetches the coin's average ticker now (blocking), keeps and returns it; null if none. */
    public CoinTickerItem fetch(String symbol, String fullName) throws Exception {
        // execute() blocks the calling thread until the response arrives. Retrofit gives a null
        // body for non-2xx responses, and that case returns null below.
        CoinTickerBaseListQueryResult result = AppServiceClient.getInstance().getTickerService()
                .getCoinTickers(symbol, fullName).execute().body();
        MarketTicker avg = result == null || result.data == null ? null : result.data.avg;
        if (avg == null) {
            return null;
        }
        // The rate comes from CurrencyConfig's LiveData and is null until a value is set, in which
        // case currentPrice falls back to 1.0.
        Double rate = CurrencyConfig.getInstance().getRateLiveData().getValue();
        CoinTickerItem item = new CoinTickerItem();
        item.symbol = symbol;
        item.quote = avg.quote;
        item.exchange = "average";
        item.averagePrice = avg.price;
        item.currentPrice = rate == null ? 1.0 : rate;
        item.changeRate = avg.change_percent;
        tickers.put(symbol, item);
        return item;
    }
}

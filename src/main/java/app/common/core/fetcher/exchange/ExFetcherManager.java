package app.common.core.fetcher.exchange;

import androidx.annotation.WorkerThread;

import com.ixvimex.portfolio.market.exception.ExFetcherInterruptedException;
import com.ixvimex.portfolio.react.fetcher.RNExFetcherModule;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherMarketInfo;

import app.common.core.fetcher.exchange.orderbook.OrderBookFetcher;
import app.common.core.fetcher.exchange.result.BalanceResult;
import app.common.core.fetcher.exchange.result.FetchKeyParams;
import app.common.core.fetcher.exchange.result.FetchResult;
import app.common.core.fetcher.exchange.result.OrdersResult;
import app.common.core.fetcher.exchange.result.TransferResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Exchange requests that native code hands to the JS fetchers (RNExFetcherModule.fetch*): a caller
 * waits until JS answers through RNExFetcherModule, which routes each answer here by function,
 * exchange and key id. An answer nobody waits for is dropped.
 */
public final class ExFetcherManager {
    private static final ExFetcherManager INSTANCE = new ExFetcherManager();
    private static final long TIMEOUT_SECONDS = 60;

    private final Map<String, LinkedBlockingQueue<Object>> mPending = new ConcurrentHashMap<>();

    public static ExFetcherManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks JS for the balances of a key and waits for its answer. Throws when JS cannot be reached
     * or does not answer in time.
     */
    @WorkerThread
    public BalanceResult fetchBalance(String exchange, FetchKeyParams key) throws Exception {
        String id = "balance|" + exchange + "|" + key.id;
        LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        mPending.put(id, queue);
        try {
            if (!RNExFetcherModule.fetchBalance(exchange, key, key.id)) {
                throw new ExFetcherInterruptedException("No JS context to fetch " + exchange);
            }
            Object result = queue.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (result == null) {
                throw new ExFetcherInterruptedException("No answer from JS for " + exchange);
            }
            return (BalanceResult) result;
        } finally {
            mPending.remove(id);
        }
    }

    private void deliver(String id, Object result) {
        LinkedBlockingQueue<Object> queue = mPending.get(id);
        if (queue != null) {
            queue.offer(result);
        }
    }

    public void onBalanceResult(String exchange, String id, BalanceResult result) {
        deliver("balance|" + exchange + "|" + id, result);
    }

    public void onMarketInfoResult(String exchange, FetchResult<ExFetcherMarketInfo> result) {
        deliver("marketInfo|" + exchange, result);
    }

    public void onOrderBookResult(OrderBookFetcher.OrderBookResult result) {
        deliver("orderBook|" + result.exchange + "|" + result.symbol, result);
    }

    public void onOrdersResult(String exchange, String id, OrdersResult result) {
        deliver("orders|" + exchange + "|" + id, result);
    }

    public void onTransferResult(String exchange, String id, TransferResult result) {
        deliver("transfer|" + exchange + "|" + id, result);
    }
}

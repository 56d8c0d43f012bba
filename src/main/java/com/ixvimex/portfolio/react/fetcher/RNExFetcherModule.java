/*
 * Carries exchange data requests between native code and a JavaScript fetcher. The static fetch
 * methods, meant for worker threads, wrap a func name and a data map of parameters and emit them
 * as one exchangeFetcherEvent; they return only whether the emit went through. JavaScript answers
 * by calling the on* bridge methods. These turn its JSON strings or maps into result objects with
 * Gson and hand them to the ExFetcherManager singleton, keyed by exchange plus key id or symbol.
 * Failures come back through onResponseError, whose functionName must equal one of the FUNC_
 * constants to reach the matching result callback.
 */
package com.ixvimex.portfolio.react.fetcher;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.market.model.OrderBookInfo;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherBalance;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherMarketInfo;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherOrder;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherResponseError;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherTransfer;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.common.core.fetcher.exchange.ExFetcherManager;
import app.common.core.fetcher.exchange.orderbook.OrderBookFetcher;
import app.common.core.fetcher.exchange.result.BalanceResult;
import app.common.core.fetcher.exchange.result.FetchKeyParams;
import app.common.core.fetcher.exchange.result.FetchResult;
import app.common.core.fetcher.exchange.result.OrdersResult;
import app.common.core.fetcher.exchange.result.TransferResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RNExFetcherModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNExFetcherModule";
    private static final boolean DEBUG = false;
    private static final String MODULE_NAME = "ExFetcherModule";
    /**
     * JavaScript learns this name through getConstants and listens for it. Every request built
     * below is emitted under it.
     */
    private static final String EVENT_NAME = "exchangeFetcherEvent";
    /**
     * Every event carries KEY_FUNC, naming the request, and KEY_DATA, holding its parameters.
     * onResponseError expects these same func strings as functionName.
     */
    private static final String KEY_FUNC = "func";
    private static final String FUNC_BALANCE = "fetchBalance";
    private static final String FUNC_MARKET_INFO = "fetchMarketInfo";
    private static final String FUNC_ORDERBOOK = "fetchOrderBook";
    private static final String FUNC_ORDRES = "fetchOrders";
    private static final String FUNC_TRANSFER = "fetchTransfer";
    private static final String KEY_DATA = "data";
    private static final String KEY_EXCHANGE = "exchange";
    private static final String KEY_KEYID = "key_id";
    private static final String KEY_FROMID = "fromId";
    private static final String KEY_STARTTIME = "startTime";
    private static final String KEY_BASE = "base";
    private static final String KEY_QUOTE = "quote";

    @NonNull
    private final GsonBuilder mGsonBuilder = new GsonBuilder();

    public RNExFetcherModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @SuppressWarnings("unused")
    @Override
    public String getName() {
        // JavaScript finds this module as ExFetcherModule.
        return MODULE_NAME;
    }

    @SuppressWarnings("unused")
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("exchangeFetcherEvent", EVENT_NAME);
        return constants;
    }

    // interface to remote: RN on NATIVE
    @SuppressWarnings("unused")
    @ReactMethod
    public void onBalance(final String exchange, final String id, final String jsonString) {
        // balances starts empty, so a parse failure still delivers a BalanceResult, only with no
        // entries.
        final List<ExFetcherBalance> balances = new ArrayList<>();
        try {
            List<ExFetcherBalance> balanceList = mGsonBuilder.create()
                    .fromJson(jsonString, new TypeToken<List<ExFetcherBalance>>() {
                    }.getType());
            // One timestamp, in seconds, is stamped on every parsed balance, so the whole batch
            // shares one fetch time. A JSON null list throws in the loop and leaves balances
            // empty.
            final long now = System.currentTimeMillis() / 1000;
            for (ExFetcherBalance balance : balanceList) {
                balance.timestamp = now;
                balances.add(balance);
            }
        } catch (Exception ignored) {}

        final BalanceResult result = new BalanceResult();
        result.setData(balances);
        ExFetcherManager.getInstance().onBalanceResult(exchange, id, result);
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void onMarketInfo(final String exchange, final String jsonString) {
        ExFetcherMarketInfo marketInfo = null;
        try {
            // A parse failure leaves marketInfo null, and the result is still delivered with null
            // data.
            marketInfo = mGsonBuilder.create()
                    .fromJson(jsonString, new TypeToken<ExFetcherMarketInfo>() {
                    }.getType());
        } catch (Exception ignored) {}
        final FetchResult<ExFetcherMarketInfo> result = new FetchResult<>();
        result.setData(marketInfo);
        ExFetcherManager.getInstance().onMarketInfoResult(exchange, result);
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void onOrderBookData(
            final String exchange, final String symbol, ReadableMap orderdata) {
        final OrderBookInfo orderBookData = new OrderBookInfo();
        orderBookData.symbol = symbol;
        orderBookData.asks = new ArrayList<>();
        orderBookData.bids = new ArrayList<>();
        // Each entry in asks and bids must be a map with numeric price and quantity. Nothing here
        // catches a malformed order book, so such input throws out of the bridge call.
        ReadableArray asks = orderdata.getArray("asks");
        ReadableArray bids = orderdata.getArray("bids");

        for (int i = 0; i < asks.size(); i++) {
            OrderBookInfo.OrderItem item = new OrderBookInfo.OrderItem(asks.getMap(i).getDouble("price"), asks.getMap(i).getDouble("quantity"));
            orderBookData.asks.add(item);
        }

        for (int i = 0; i < bids.size(); i++) {
            OrderBookInfo.OrderItem item = new OrderBookInfo.OrderItem(bids.getMap(i).getDouble("price"), bids.getMap(i).getDouble("quantity"));
            orderBookData.bids.add(item);
        }

        // The result is keyed by exchange and symbol, the same pair the error path fills for a
        // failed order book.
        OrderBookFetcher.OrderBookResult result = OrderBookFetcher.OrderBookResult.create(exchange, symbol, orderBookData);
        ExFetcherManager.getInstance().onOrderBookResult(result);
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void onOrders(
            final String exchange, final String id,
            final String jsonString) {
        // Unlike onBalance, a parse failure here is swallowed and delivers nothing to the manager.
        try {
            final List<ExFetcherOrder> result = mGsonBuilder.create()
                    .fromJson(jsonString, new TypeToken<List<ExFetcherOrder>>() {
                    }.getType());
            final OrdersResult r = new OrdersResult();
            r.setData(result);
            ExFetcherManager.getInstance().onOrdersResult(exchange, id, r);
        } catch (Exception e) {

        }
    }

    @ReactMethod
    public void onResponseError(
            final String exchange, final String keyId,
            final String functionName, final String errorMsg) {
        ExFetcherResponseError error = null;

        try {
            error = mGsonBuilder.create()
                    .fromJson(errorMsg, new TypeToken<ExFetcherResponseError>() {
                    }.getType());
        } catch (Exception ignored) {

        }

        // fall back to the raw message when it is not a parsable error object
        if (error == null || (TextUtils.isEmpty(error.exchange) || TextUtils.isEmpty(error.message))) {
            // Plain text such as timeout cannot be parsed as an error object. It becomes the
            // message, and the exchange passed in by the caller is attached.
            error = new ExFetcherResponseError();
            error.message = errorMsg;
            error.exchange = exchange;
        }

        // functionName is matched against the FUNC_ constants. An unknown name delivers nothing,
        // and a null name makes the switch throw.
        switch (functionName) {
            case FUNC_BALANCE: {
                final BalanceResult result = new BalanceResult();
                result.setError(error);
                ExFetcherManager.getInstance().onBalanceResult(exchange, keyId, result);
            }
            break;
            case FUNC_MARKET_INFO: {
                final FetchResult<ExFetcherMarketInfo> data = new FetchResult<>();
                data.setError(error);
                ExFetcherManager.getInstance().onMarketInfoResult(exchange, data);
            }
            break;
            case FUNC_ORDERBOOK: {
                OrderBookFetcher.OrderBookResult item = new OrderBookFetcher.OrderBookResult();
                item.success = false;
                // The order book branch uses the raw message rather than the parsed error. keyId
                // fills the symbol here, to match the symbol onOrderBookData reports.
                item.errorMessage = errorMsg;
                item.exchange = exchange;
                item.symbol = keyId;
                ExFetcherManager.getInstance().onOrderBookResult(item);
            }
            break;
            case FUNC_ORDRES: {
                OrdersResult result = new OrdersResult();
                result.setError(error);
                ExFetcherManager.getInstance().onOrdersResult(exchange, keyId, result);
            }
            break;
            case FUNC_TRANSFER: {
                final TransferResult result = new TransferResult();
                result.setError(error);
                ExFetcherManager.getInstance().onTransferResult(exchange, keyId, result);
            }
            break;
        }
    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void onTransfer(
            final String exchange, final String id,
            final String jsonString) {
        // A parse failure is swallowed and the manager gets no transfer result, the same as in
        // onOrders.
        try {
            final List<ExFetcherTransfer> transfers = mGsonBuilder.create()
                    .fromJson(jsonString, new TypeToken<List<ExFetcherTransfer>>() {
                    }.getType());
            final TransferResult result = new TransferResult();
            result.setData(transfers);
            ExFetcherManager.getInstance().onTransferResult(exchange, id, result);
        } catch (Exception ignored) {}
    }

    // interface to local component: NATIVE to RN
    @WorkerThread
    public static boolean fetchBalance(
            final String exchangeName,
            final FetchKeyParams keyInfo,
            final String keyId) {
        final WritableMap data = Arguments.createMap();
        data.putString(KEY_FUNC, FUNC_BALANCE);
        final WritableMap param = Arguments.createMap();
        param.putString(KEY_EXCHANGE, exchangeName);
        // Explicit key parameters win: with keyInfo, its fields are written into param and keyId
        // is ignored. With neither, only the exchange is sent.
        if (keyInfo != null) {
            keyInfo.putInto(param);
        } else if (!TextUtils.isEmpty(keyId)) {
            param.putString(KEY_KEYID, keyId);
        }
        data.putMap(KEY_DATA, param);
        return notifyEvent(data);
    }

    @WorkerThread
    public static boolean fetchMarketInfo(final String exchangeName) {
        final WritableMap data = Arguments.createMap();
        data.putString(KEY_FUNC, FUNC_MARKET_INFO);
        final WritableMap param = Arguments.createMap();
        param.putString(KEY_EXCHANGE, exchangeName);
        data.putMap(KEY_DATA, param);
        return notifyEvent(data);
    }

    @WorkerThread
    public static boolean fetchTransfer(
            final String exchangeName, @NonNull final String id, long start) {
        final WritableMap data = Arguments.createMap();
        data.putString(KEY_FUNC, FUNC_TRANSFER);
        final WritableMap param = Arguments.createMap();
        param.putString(KEY_EXCHANGE, exchangeName);
        param.putString(KEY_KEYID, id);
        // WritableMap has no long setter, so the start time travels as a double. That is exact for
        // values up to 2^53.
        param.putDouble(KEY_STARTTIME, start);
        data.putMap(KEY_DATA, param);
        return notifyEvent(data);
    }

    @WorkerThread
    public static boolean fetchOrders(
            final String exchangeName, @NonNull final String id,
            final String fromId) {
        final WritableMap data = Arguments.createMap();
        data.putString(KEY_FUNC, FUNC_ORDRES);
        final WritableMap param = Arguments.createMap();
        param.putString(KEY_EXCHANGE, exchangeName);
        param.putString(KEY_KEYID, id);
        // When fromId is null or empty, the parameter is left out and JavaScript receives no
        // fromId.
        if (!TextUtils.isEmpty(fromId)) {
            param.putString(KEY_FROMID, fromId);
        }
        data.putMap(KEY_DATA, param);
        return notifyEvent(data);
    }

    @WorkerThread
    public static boolean fetchOrderBook(
            final String exchangeName, final String base,
            final String quote) {
        final WritableMap data = Arguments.createMap();
        data.putString(KEY_FUNC, FUNC_ORDERBOOK);
        final WritableMap param = Arguments.createMap();
        param.putString(KEY_EXCHANGE, exchangeName);
        param.putString(KEY_BASE, base);
        param.putString(KEY_QUOTE, quote);
        data.putMap(KEY_DATA, param);
        return notifyEvent(data);
    }

    @WorkerThread
    private static boolean notifyEvent(@NonNull final WritableMap data) {
        try {
            // Any exception, for example from a missing React context, is swallowed and reported
            // as false. true only means the event was emitted, not that JavaScript replied.
            PortfolioApplication.getReactContext().getJSModule(RCTNativeAppEventEmitter.class).emit(EVENT_NAME, data);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}

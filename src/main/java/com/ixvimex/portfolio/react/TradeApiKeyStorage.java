/*
 * Bridges exchange API keys between JavaScript and the Room table behind PortfolioDao. The api key
 * and secret key are encrypted with AesUtils before storage and decrypted on the way back. Both
 * getters run the DAO query and decryption on the RxJava IO scheduler, then resolve or reject
 * their promise on the main thread. saveTradeApiKey does its work on the IO scheduler and reports
 * nothing back. The string constants are the map keys JavaScript reads and writes.
 */
package com.ixvimex.portfolio.react;

import com.ixvimex.portfolio.PortfolioApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import com.ixvimex.portfolio.database.room.KeyInfo;
import com.ixvimex.portfolio.database.dao.PortfolioDao;
import app.common.core.util.AesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

// RN 调用 native java 类并接收回调参数
public class TradeApiKeyStorage extends ReactContextBaseJavaModule {

    /**
     * These field names are shared by the maps the getters return and the map saveTradeApiKey
     * reads. Market and extra pass through unencrypted; only the two keys are encrypted.
     */
    public static final String APIKEY    = "apiKey";
    public static final String SECRETKEY = "secretKey";
    public static final String MARKET = "market";
    public static final String ID = "id";
    public static final String EXTRA = "extra";

    public TradeApiKeyStorage(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "TradeApiKeyStorage";
    }

    @ReactMethod
    public void getAllTradeApiKeys(Promise promise) {
        // just(0) only starts the chain and its value is unused. subscribeOn moves the query and
        // decryption off the calling thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(t -> {
                    List<KeyInfo> allKeyInfo = PortfolioApplication.getInstance().getDatabase().portfolioDao().getAllKeyInfo();
                    WritableArray array = Arguments.createArray();
                    // Every stored row comes back as a map with id, market, decrypted keys and
                    // extra. An empty table resolves with an empty array.
                    for (KeyInfo keyInfo : allKeyInfo) {
                        WritableMap map = Arguments.createMap();
                        map.putString(ID, keyInfo.id);
                        map.putString(MARKET, keyInfo.market);

                        // Reading uses the same passphrase as saveTradeApiKey, so keys encrypted
                        // on save decrypt here. Changing it in only one place would leave stored
                        // rows undecryptable.
                        String aesPass = "AES_PASSWORD_PLACEHOLDER";
                        map.putString(APIKEY, AesUtils.decrypt(aesPass, keyInfo.apiKey));
                        map.putString(SECRETKEY, AesUtils.decrypt(aesPass, keyInfo.secretKey));
                        map.putString(EXTRA, keyInfo.extra);
                        array.pushMap(map);
                    }
                    return array;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    promise.resolve(s);
                }, e -> {
                    // Any exception from the DAO or from decryption lands here, so JavaScript gets
                    // a rejected promise rather than no answer.
                    promise.reject(e);
                });
    }

    @ReactMethod
    public void getTradeApiKey(String id, Promise promise) {
        Observable.just(id)
                .subscribeOn(Schedulers.io())
                .map(t -> {
                    // If the DAO yields null for this id, the next line throws and the promise is
                    // rejected through the error callback.
                    KeyInfo keyInfo = PortfolioApplication.getInstance().getDatabase().portfolioDao().getKeyInfo(t);
                    WritableMap map = Arguments.createMap();
                    map.putString(ID, keyInfo.id);
                    map.putString(MARKET, keyInfo.market);

                    String aesPass = "AES_PASSWORD_PLACEHOLDER";
                    map.putString(APIKEY, AesUtils.decrypt(aesPass, keyInfo.apiKey));
                    map.putString(SECRETKEY, AesUtils.decrypt(aesPass, keyInfo.secretKey));
                    map.putString(EXTRA, keyInfo.extra);
                    return map;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    promise.resolve(s);
                }, e -> {
                    promise.reject(e);
                });
    }

    @ReactMethod
    public void saveTradeApiKey(String id, ReadableMap map) {
        // Here observeOn, not subscribeOn, puts the work on the IO scheduler: the single emission
        // is handed to an IO thread and the subscriber body runs there.
        Observable.just(0)
                .observeOn(Schedulers.io())
                .subscribe(t -> {
                    String apikey = map.getString(APIKEY);
                    String secretKey = map.getString(SECRETKEY);

                    String aesPass = "AES_PASSWORD_PLACEHOLDER";
                    String secretapi = AesUtils.encrypt(aesPass, apikey);
                    String secretSecret = AesUtils.encrypt(aesPass, secretKey);

                    KeyInfo tradeApiKey = new KeyInfo();
                    tradeApiKey.id = id;
                    tradeApiKey.apiKey = secretapi;
                    tradeApiKey.secretKey = secretSecret;

                    tradeApiKey.market = map.getString(MARKET);
                    tradeApiKey.extra = map.getString(EXTRA);

                    PortfolioDao portfolioDao = PortfolioApplication.getInstance().getDatabase().portfolioDao();
                    // Deleting by id before inserting replaces any row already stored under that
                    // id with the new values.
                    portfolioDao.deleteKeyInfo(id);
                    portfolioDao.insertKeyInfo(tradeApiKey);
                }, e -> {
                    // Failures are only printed. JavaScript gets no callback, so a failed save is
                    // invisible to it.
                    e.printStackTrace();
                });
    }
}

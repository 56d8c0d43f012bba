/*
 * Builds account and balance snapshots and publishes them through LiveData from one lazily created
 * shared instance. The constructor connects refreshTrigger to balanceLiveData and the app's login
 * state to accountLiveData, so setting the trigger or changing login state starts a rebuild.
 * Balance rebuilds run on an RxJava io thread: they load stored portfolio records for a time
 * range, group them by market and hashed API key, sum their values, and post the result. Account
 * snapshots carry a token fetched from AppEnvironment when logged in, or status 501 otherwise. The
 * nested public-field classes are the payload shapes.
 */
package com.ixvimex.portfolio.account;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.PortfolioApplication;

import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvario.util.DateFormatter;
import shared.core.app.util.HexFormatter;
import app.common.core.navigation.ActivityNavigator;
import shared.core.app.session.AppEnvironment;
import shared.core.app.session.LoginState;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// 账户数据提供者，单例类
public class AccountDataProvider {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance from
     * other threads.
     */
    public static volatile AccountDataProvider instance;

    /**
     * Receives BalanceInfo built off the main thread through postValue; each refresh replaces the
     * whole snapshot.
     */
    public MediatorLiveData<BalanceInfo> balanceLiveData = new MediatorLiveData<>();
    /**
     * Updated with setValue, which LiveData requires to be called on the main thread.
     */
    public MediatorLiveData<BUAccountInfo> accountLiveData = new MediatorLiveData<>();
    /**
     * A rebuild starts on every set, whether the value is true or false.
     */
    public MutableLiveData<Boolean> refreshTrigger = new MutableLiveData<>();

    /**
     * Room DAO taken from the application database in the constructor and read on the io thread in
     * buildBalanceInfo.
     */
    public ApiKeyDao balanceDao = null;

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads from both constructing one.
     */
    public static AccountDataProvider getInstance() {
        if (instance == null) {
            synchronized (AccountDataProvider.class) {
                if (instance == null) {
                    instance = new AccountDataProvider();
                }
            }
        }
        return instance;
    }

    public LiveData<BalanceInfo> getBalanceLiveData() { return balanceLiveData; }
    public LiveData<BUAccountInfo> getAccountLiveData() {
        return accountLiveData;
    }

    /**
     * Uses setValue, so callers must be on the main thread; each call triggers refreshBalances
     * while balanceLiveData has an active observer.
     */
    public void setRefreshTrigger(boolean needToReset) {
        refreshTrigger.setValue(needToReset);
    }

    /**
     * PortfolioApplication and its database must exist before the first getInstance.
     * MediatorLiveData forwards source changes only while it has active observers, so neither
     * rebuild runs until something observes the matching LiveData.
     */
    public AccountDataProvider() {
        balanceDao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();

        balanceLiveData.addSource(refreshTrigger, needToReset -> refreshBalances(needToReset));
        accountLiveData.addSource(AppEnvironment.getInstance().getLoginState(), loginState -> onLoginStateChanged(loginState));
    }

    /**
     * The time in seconds is taken on the calling thread and the work runs on Schedulers.io. Both
     * the Boolean result and any error are dropped, so after an exception no new value is posted
     * and observers keep the previous snapshot.
     */
    private void refreshBalances (Boolean needToReset) {
        Observable.just(System.currentTimeMillis()/1000)
                .subscribeOn(Schedulers.io())
                .map(isoVersion -> buildBalanceInfo(isoVersion))
                .subscribe(done -> {}, throwable -> {});
    }

    /**
     * A logged-in state publishes only after fetchToken emits, with status 200 unless
     * fillAccountToken changes it. A logged-out state publishes status 501 at once, with data left
     * null.
     */
    private void onLoginStateChanged(LoginState loginState) {
        BUAccountInfo accountInfo = new BUAccountInfo();
        if (loginState.isLoggedIn()) {
            accountInfo.status = 200;
            accountInfo.message = "ok";
            accountInfo.data = new AccountInfoData();

            AppEnvironment.getInstance().fetchToken().subscribe(token -> fillAccountToken(accountInfo, token));
        } else {
            accountInfo.status = 501;
            accountInfo.message = "not login";

            accountLiveData.setValue(accountInfo);
        }
    }

    /**
     * Example: records (m1, key K, BTC 1.0, value 10), (m1, K, ETH 2.0, value 5) and (m2, K, BTC
     * 0.5, value 3) give two MarketBalance entries: m1 with total 15 and two coins, and m2 with
     * total 3 and one coin.
     */
    private Boolean buildBalanceInfo(Long isoVersion) throws Exception {
        // getTimeRange turns the seconds value into a pair whose first and second are the lower
        // and upper bounds of the DAO query.
        Pair<Long, Long> timespan = DateFormatter.getTimeRange(isoVersion);
        List<PortfolioRecord> records = balanceDao.getRecordsBetween(timespan.first, timespan.second);

        BalanceInfo balanceInfo = new BalanceInfo();
        String deviceId = ActivityNavigator.getDeviceId(PortfolioApplication.getInstance());
        // A null id is replaced, so deviceid in the payload is never null.
        if (deviceId == null) {
            deviceId = "Unknown";
        }

        // Null and empty results both give status 502, with data left null.
        if (records == null || records.isEmpty()) {
            balanceInfo.status = 502;
            balanceInfo.message = "cannot find balance";
        } else {
            balanceInfo.status = 200;
            balanceInfo.message = "ok";
            balanceInfo.data = new BalanceList();
            balanceInfo.data.deviceid = deviceId;

            balanceInfo.data.balances = new ArrayList<>();

            Map<MarketKey, List<CurrencyBalance>> marketKeyBalanceMap = new HashMap<>();
            Map<MarketKey, Double> marketKeyTotalMap = new HashMap<>();
            for (PortfolioRecord record : records) {
                // The key's UTF-8 bytes are hashed with MD5 and hex-encoded, so the payload
                // carries keymd5 instead of the key itself.
                byte[] hash = MessageDigest.getInstance("MD5").digest(record.apiKey.getBytes("utf-8"));
                // Records with the same market and the same key hash map to one MarketKey through
                // its equals and hashCode.
                MarketKey marketKey = new MarketKey(record.market, HexFormatter.toHexString(hash));

                CurrencyBalance currencyBalance = new CurrencyBalance();
                currencyBalance.coin = record.getCoin();
                currencyBalance.amount = record.amount;

                // Adds one CurrencyBalance per record, so repeated coins under one key stay as
                // separate entries and are not merged.
                List<CurrencyBalance> balanceList = marketKeyBalanceMap.get(marketKey);
                if (balanceList == null) {
                    balanceList = new ArrayList<>();
                    balanceList.add(currencyBalance);

                    marketKeyBalanceMap.put(marketKey, balanceList);
                } else {
                    balanceList.add(currencyBalance);
                }

                // Keeps a running sum of record.value per key; the first record seeds it.
                Double total = marketKeyTotalMap.get(marketKey);
                if (total == null) {
                    marketKeyTotalMap.put(marketKey, record.value);
                } else {
                    marketKeyTotalMap.put(marketKey, total + record.value);
                }
            }

            // Follows HashMap iteration order, so the order of balances does not follow record
            // order.
            for (Map.Entry<MarketKey, List<CurrencyBalance>> marketBalanceEntry : marketKeyBalanceMap.entrySet()) {
                MarketBalance marketBalance = new MarketBalance();
                marketBalance.market = marketBalanceEntry.getKey().market;
                marketBalance.keymd5 = marketBalanceEntry.getKey().keymd5;
                // Always present, because both maps receive each key in the same loop pass.
                marketBalance.total = marketKeyTotalMap.get(marketBalanceEntry.getKey());
                marketBalance.balance = marketBalanceEntry.getValue();

                balanceInfo.data.balances.add(marketBalance);
            }
        }

        // Uses postValue because this runs on an io thread; if several posts happen before the
        // main thread runs, only the last one is delivered.
        balanceLiveData.postValue(balanceInfo);
        return true;
    }

    /**
     * An empty or null token turns the 200 response into 501 but leaves its empty AccountInfoData
     * attached.
     */
    private void fillAccountToken(BUAccountInfo accountInfo, String bearerToken) throws Exception {
        if (!TextUtils.isEmpty(bearerToken)) {
            String deviceId = ActivityNavigator.getDeviceId(PortfolioApplication.getInstance());
            if (deviceId == null) {
                deviceId = "Unknown";
            }

            accountInfo.data.token = bearerToken;
            accountInfo.data.deviceid = deviceId;
        } else {
            accountInfo.status = 501;
            accountInfo.message = "not login";
        }

        accountLiveData.setValue(accountInfo);
    }

    public static class WebInterfaceVersion implements IKeepClass {
        public int version;
    }

    /**
     * The status values set in this file are 200 with message ok and 501 with message not login.
     */
    public static class BUAccountInfo implements IKeepClass {
        // 一个状态码用于表明正常和异常状态
        public int status;
        public String message;
        public AccountInfoData data;
    }

    public static class AccountInfoData implements IKeepClass {
        public String token;
        // 设备号
        public String deviceid;
    }

    public static class MarketKeyInfo implements IKeepClass {
        public int status;
        public String message;
        public KeyImportInfo data;
    }

    public static class KeyImportInfo implements IKeepClass {
        public List<KeyInfo> imported_keys;
    }

    public static class KeyInfo implements IKeepClass {
        public String market;
        public String keymd5;
    }

    public static class TitleInfo implements IKeepClass {
        public String title;
        public String lang;
    }

    /**
     * The status values set in this file are 200 ok with data filled and 502 cannot find balance
     * with data null.
     */
    public static class BalanceInfo implements IKeepClass {
        public int status;
        public String message;
        public BalanceList data;
    }

    public static class BalanceList implements IKeepClass {
        public String deviceid;
        public List<MarketBalance> balances;
    }

    /**
     * Holds one entry per market and key hash: total is the sum of record values, and balance
     * lists each record's coin and amount.
     */
    public static class MarketBalance implements IKeepClass {
        public String market;
        public String keymd5;
        public double total;
        public List<CurrencyBalance> balance;
    }

    public static class CurrencyBalance implements IKeepClass {
        public String coin;
        public double amount;

        public CurrencyBalance() {
        }

        public CurrencyBalance(String coin, double amount) {
            this.coin = coin;
            this.amount = amount;
        }
    }

    /**
     * Grouping key for buildBalanceInfo. Both equals and hashCode use market and keymd5, and two
     * null values of a field count as equal.
     */
    public static class MarketKey {
        public String market;
        public String keymd5;

        public MarketKey(String market, String keymd5) {
            this.market = market;
            this.keymd5 = keymd5;
        }

        @Override
        public boolean equals(Object obj) {
            MarketKey object = (MarketKey) obj;
            return TextUtils.equals(market, object.market) && TextUtils.equals(keymd5, object.keymd5);
        }

        @Override
        public int hashCode() {
            return Objects.hash(market, keymd5);
        }
    }
}

package com.ixvimex.portfolio.model.portfolio;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ixvario.util.PreferenceUtils;
import com.ixvario.util.Resource;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.MultiPortfolioKeyInfo;
import com.ixvimex.portfolio.infoc.BalanceStats;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.ui.home.model.AssetData;

import app.base.core.ui.asset.AssetRepository;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The portfolios as the screens show them: each one's holdings from its keys' latest balances, its
 * value in the user's currency, its profit over the cost basis and its change since the day began.
 */
public class PortfolioModels {

    public static class PortfolioItem {
        public MultiPortfolioWrapper.MPortfolioInfo portfolioInfo;
        public final Info info = new Info();
        /** One per coin and key. */
        public final List<AssetData> assets = new ArrayList<>();
        /** One per key, its value the sum of the key's coins. */
        public final List<AssetData> exchangeAssets = new ArrayList<>();
        public String currency;
        public double value;
        public double profit;
        public double previousProfit;
        public double change24h;
        // Profit adjustment: the profit is in the user's currency ("Fiat"), and its
        // ratio to the cost basis.
        public String profitUnit = "Fiat";
        public double ratio;
    }

    public static class Info {
        /** The portfolio the user works in (the main portfolio). */
        public boolean isCurrent;
    }

    private static final PortfolioModels INSTANCE = new PortfolioModels();

    public static PortfolioModels getInstance() {
        return INSTANCE;
    }

    /** Rebuilds the observed portfolios after a key's balances changed (their keys' list did not). */
    public void reload() {
        MediatorLiveData<List<MultiPortfolioWrapper.MPortfolioInfo>> infos = MultiPortfolioWrapper.getInstance().getPortfolioLiveData();
        if (infos.getValue() != null) infos.postValue(infos.getValue());
    }

    /** Rebuilt on a worker thread each time the portfolios, their keys or prices change. */
    public static LiveData<Resource<List<PortfolioItem>>> observePortfolios() {
        MediatorLiveData<Resource<List<PortfolioItem>>> portfolios = new MediatorLiveData<>();
        portfolios.setValue(Resource.loading());
        portfolios.addSource(MultiPortfolioWrapper.getInstance().getPortfolioLiveData(), infos ->
                Schedulers.io().scheduleDirect(() -> portfolios.postValue(Resource.success(build(infos)))));
        return portfolios;
    }

    @WorkerThread
    public static List<PortfolioItem> build(List<MultiPortfolioWrapper.MPortfolioInfo> infos) {
        ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
        Map<Integer, ApiKeyInfo> keys = new HashMap<>();
        for (ApiKeyInfo key : dao.getAll()) keys.put(key.id, key);
        List<BalanceStats.CoinBalance> balances = dao.getCoinBalances();
        List<BalanceStats.CoinBalance> dayStart = dao.getCoinBalancesAt(startOfToday());
        Double rateValue = CurrencyConfig.getInstance().getRateLiveData().getValue();
        double rate = rateValue == null ? 1 : rateValue;
        int smallValue = PreferenceUtils.getInt(AssetRepository.KEY_HIDE_SMALL_VALUE, 0);

        List<PortfolioItem> items = new ArrayList<>();
        for (MultiPortfolioWrapper.MPortfolioInfo info : infos) {
            PortfolioItem item = new PortfolioItem();
            item.portfolioInfo = info;
            item.info.isCurrent = info.selected;
            item.currency = CurrencyConfig.getCurrency();
            Set<Integer> keyIds = new HashSet<>();
            for (MultiPortfolioKeyInfo keyInfo : info.keys) keyIds.add(keyInfo.keyId);

            Map<Integer, AssetData> perKey = new LinkedHashMap<>();
            for (BalanceStats.CoinBalance balance : balances) {
                ApiKeyInfo key = keys.get(balance.key_id);
                if (key == null || !keyIds.contains(balance.key_id)) continue;
                AssetData asset = newAsset(key, balance.base);
                asset.asset.value = balance.total_value * rate;
                asset.record.amount = balance.amount;
                asset.record.totalValue = asset.asset.value;
                asset.hidden = asset.asset.value < smallValue;
                item.assets.add(asset);
                item.value += asset.asset.value;

                AssetData exchange = perKey.get(balance.key_id);
                if (exchange == null) {
                    exchange = newAsset(key, key.market);
                    perKey.put(balance.key_id, exchange);
                }
                exchange.asset.value += asset.asset.value;
                exchange.record.totalValue = exchange.asset.value;
            }
            item.exchangeAssets.addAll(perKey.values());

            double startValue = 0;
            for (BalanceStats.CoinBalance balance : dayStart) {
                if (keyIds.contains(balance.key_id)) startValue += balance.total_value * rate;
            }
            // Cost mode (2): the profit is the value less the total cost; adjust mode (1): the
            // adjustment adds to the value's profit, so it counts as a cost of its negative.
            double cost = info.type == 2 ? info.amount : -info.costBasis;
            item.profit = item.value - cost;
            item.ratio = cost == 0 ? 0 : item.profit / cost;
            item.previousProfit = startValue - cost;
            item.change24h = item.value - startValue;
            items.add(item);
        }
        return items;
    }

    /**
     * A market whose key brings only balances, no trades, so its profit is not adjusted there: every
     * exchange key (type 0). Manual records (1) and wallets (2) are not.
     */
    public static boolean isBalanceOnlyMarket(String market, int accountType) {
        return accountType == 0 && !TextUtils.equals("Wallet", market);
    }

    private static AssetData newAsset(ApiKeyInfo key, String symbol) {
        boolean wallet = TextUtils.equals("Wallet", key.market);
        AssetData asset = new AssetData();
        asset.asset.exchange = key.market;
        asset.asset.chain = wallet ? key.extra : null;
        asset.asset.symbol = symbol;
        asset.record.key = String.valueOf(key.id);
        asset.record.source = key.market;
        asset.record.coinId = wallet ? key.extra : symbol;
        asset.record.type = wallet ? 2 : (key.isManual == 1 ? 1 : 0);
        return asset;
    }

    private static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Seconds, as the balances are stored.
        return day.getTimeInMillis() / 1000;
    }
}

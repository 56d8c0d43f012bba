/*
 * Serves the asset screen as LiveData: the portfolio list, the wrapper's stored portfolio list
 * wrapped as a success, and the number of distinct coin symbols across all holdings. setKeyId
 * works apart from these: on an io thread it finds one key, turns its coin balances into
 * PortfolioRecords with a price market each, and posts the key and the records to the main thread.
 */
package com.ixvimex.portfolio.ui.assets;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.PortfolioRecord;
import com.ixvimex.portfolio.infoc.BalanceStats;
import com.ixvimex.portfolio.market.processor.CurrencyCfg;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import com.ixvimex.portfolio.ui.home.model.AssetData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.schedulers.Schedulers;

/**
 * The portfolios with their holdings, the portfolio list as stored (raw data), and how many coins
 * the holdings are priced in (base tickers).
 */
public class AssetFullscreenViewModel extends ViewModel {
    /**
     * Created once per view model, so getPortfolios and getBaseTicker read the same source.
     */
    private final LiveData<Resource<List<PortfolioModels.PortfolioItem>>> portfolios = PortfolioModels.observePortfolios();

    public LiveData<Resource<List<PortfolioModels.PortfolioItem>>> getPortfolios() {
        return portfolios;
    }

    public LiveData<Resource<List<MultiPortfolioWrapper.MPortfolioInfo>>> getRawData() {
        // Each call builds a new mapped LiveData over the wrapper's data, and each value is
        // wrapped as a success.
        return Transformations.map(MultiPortfolioWrapper.getInstance().getPortfolioLiveData(), Resource::success);
    }

    public LiveData<Resource<Integer>> getBaseTicker() {
        // Counts distinct symbols over every portfolio: portfolios holding BTC and ETH, and BTC
        // alone, give 2. When the data is null the count is 0. The source's status is dropped, so
        // the result is always a success.
        return Transformations.map(portfolios, resource -> {
            Set<String> coins = new HashSet<>();
            if (resource.data != null) {
                for (PortfolioModels.PortfolioItem item : resource.data) {
                    for (AssetData asset : item.assets) coins.add(asset.asset.symbol);
                }
            }
            return Resource.success(coins.size());
        });
    }

    // Price sources: one key's coins, each with the market that prices it.
    private final MutableLiveData<List<PortfolioRecord>> keyAssets = new MutableLiveData<>();
    private final MutableLiveData<ApiKeyInfo> keyInfo = new MutableLiveData<>();
    private final MutableLiveData<Resource<Integer>> resultCode = new MutableLiveData<>();

    /**
     * Loads the coins of the key's latest balances; a coin's market is the price source its
     * setting names, else the key's own market.
     */
    public void setKeyId(int keyId) {
        // The database is read off the main thread; results come back through postValue.
        Schedulers.io().scheduleDirect(() -> {
            ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
            ApiKeyInfo key = null;
            // Scans every key; if several share the id the last one wins, and if none does key
            // stays null.
            for (ApiKeyInfo info : dao.getAll()) if (info.id == keyId) key = info;
            List<PortfolioRecord> records = new ArrayList<>();
            // An unknown id posts a null key and an empty list.
            if (key != null) {
                Map<String, CurrencyCfg> cfgs = CurrencyCfg.fromJson(key.currencyCfg);
                for (BalanceStats.CoinBalance balance : dao.getCoinBalances()) {
                    // getCoinBalances returns the balances of all keys, so the rest are skipped
                    // here.
                    if (balance.key_id != keyId) continue;
                    PortfolioRecord record = new PortfolioRecord();
                    record.keyId = keyId;
                    record.apiKey = key.apiKey;
                    record.setCoin(balance.base);
                    record.amount = balance.amount;
                    CurrencyCfg cfg = cfgs.get(balance.base);
                    // With a setting that names market X for ETH, an ETH balance gets X, while a
                    // BTC balance with no setting gets the key's own market.
                    record.market = cfg != null ? cfg.market : key.market;
                    records.add(record);
                }
            }
            keyInfo.postValue(key);
            keyAssets.postValue(records);
        });
    }

    public LiveData<List<PortfolioRecord>> getKeyAssets() {
        return keyAssets;
    }

    public LiveData<ApiKeyInfo> getKeyInfo() {
        return keyInfo;
    }

    public LiveData<Resource<Integer>> getResultCode() {
        return resultCode;
    }
}

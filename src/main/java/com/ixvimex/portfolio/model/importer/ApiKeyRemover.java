package com.ixvimex.portfolio.model.importer;

import android.text.TextUtils;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.MarketCoinDatabase;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.CoinBalance;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherBalance;

import app.common.core.fetcher.exchange.ExFetcherManager;
import app.common.core.fetcher.exchange.result.BalanceResult;
import app.common.core.fetcher.exchange.result.FetchKeyParams;
import app.main.core.model.BalanceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports exchange API keys into key_info, with the balances the exchange reports for them
 * (fetched by the JS exchange code), and removes them again.
 */
public class ApiKeyRemover implements KeyChecker {
    private ImportProgressListener mListener;

    @Override
    public void setProgressListener(ImportProgressListener listener) {
        mListener = listener;
    }

    @Override
    public int check(String exchange, String key, String secret, String extra, String keyId) throws Exception {
        MarketCoinDatabase db = PortfolioApplication.getInstance().getDatabase();
        ApiKeyDao dao = db.apiKeyDao();
        if (dao.findByApiKey(key) != null) return -12;

        progress(0, 1);
        FetchKeyParams params = new FetchKeyParams(TextUtils.isEmpty(keyId) ? key : keyId, key, secret, extra);
        BalanceResult result = ExFetcherManager.getInstance().fetchBalance(exchange, params);
        if (result.getError() != null) throw result.getError().convert();

        ApiKeyInfo info = new ApiKeyInfo();
        info.market = exchange;
        info.apiKey = key;
        info.secretKey = secret;
        info.extra = extra;
        info.valid = 1;
        info.updateMillis = System.currentTimeMillis();
        db.runInTransaction(() -> {
            int id = (int) dao.insert(info);
            List<CoinBalance> balances = new ArrayList<>();
            for (ExFetcherBalance fetched : result.getData()) {
                BalanceInfo balance = fetched.convert();
                CoinBalance row = new CoinBalance();
                row.keyId = id;
                row.market = exchange;
                row.timestamp = balance.timestamp;
                row.currency = balance.currency;
                row.amount = balance.total;
                balances.add(row);
            }
            dao.insertBalances(balances);
        });
        progress(1, 1);
        return 0;
    }

    /** Removes the key with that row id, and all that was imported with it. */
    public int remove(String keyId) {
        return PortfolioApplication.getInstance().getDatabase().apiKeyDao().deleteById(keyId);
    }

    private void progress(int current, int total) {
        if (mListener != null) mListener.post(current, total, 0);
    }
}

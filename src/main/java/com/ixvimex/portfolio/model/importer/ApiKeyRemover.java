/*
 * Adds exchange keys and watch-only wallet addresses to the key table with the balances they hold
 * now, fetches stored ones again, deletes them and saves per-coin price settings. Every import
 * path ends in importBalances. It first fetches the balances, from the exchange fetcher or, for a
 * "Wallet" key, from the wallet service, and only then writes the key row and its balance rows in
 * one transaction. The progress listener, if set beforehand, hears a start step and an end step.
 */
package com.ixvimex.portfolio.model.importer;

import android.text.TextUtils;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.MarketCoinDatabase;
import com.ixvimex.portfolio.database.dao.ApiKeyDao;
import com.ixvimex.portfolio.database.room.ApiKeyInfo;
import com.ixvimex.portfolio.database.room.CoinBalance;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.market.client.wallet.data.BitcoinAddressInfo;
import com.ixvimex.portfolio.market.client.wallet.data.EthereumAddressInfo;
import com.ixvimex.portfolio.market.exception.MarketResponseException;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;
import com.ixvimex.portfolio.market.processor.CurrencyCfg;
import com.ixvimex.portfolio.react.fetcher.model.ExFetcherBalance;

import app.common.core.fetcher.exchange.ExFetcherManager;
import app.common.core.fetcher.exchange.result.BalanceResult;
import app.common.core.fetcher.exchange.result.FetchKeyParams;
import app.main.core.model.BalanceInfo;
import lib.core.app.api.WalletService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Imports exchange API keys into key_info, with the balances the exchange reports for them
 * (fetched by the JS exchange code), and removes them again.
 */
public class ApiKeyRemover implements KeyChecker {
    /**
     * Null until setProgressListener is called, and progress() reports nothing while it is null.
     */
    private ImportProgressListener mListener;

    @Override
    public void setProgressListener(ImportProgressListener listener) {
        mListener = listener;
    }

    @Override
    public int check(String exchange, String key, String secret, String extra, String keyId) throws Exception {
        MarketCoinDatabase db = PortfolioApplication.getInstance().getDatabase();
        ApiKeyDao dao = db.apiKeyDao();
        // The duplicate test matches the key string alone, so the same key entered under a
        // different exchange still counts as stored and returns -12 before any fetch.
        if (dao.findByApiKey(key) != null) return -12;

        ApiKeyInfo info = new ApiKeyInfo();
        info.market = exchange;
        info.apiKey = key;
        info.secretKey = secret;
        info.extra = extra;
        // The fetcher gets keyId as its id when one is given, otherwise the key itself. Clear is
        // false because a new key has no balance rows yet.
        importBalances(db, info, TextUtils.isEmpty(keyId) ? key : keyId, false);
        return 0;
    }

    /** A wallet is a key of market "Wallet" holding the address as its key and the chain as its extra. */
    @Override
    public int importAddress(String type, String address) throws Exception {
        MarketCoinDatabase db = PortfolioApplication.getInstance().getDatabase();
        if (db.apiKeyDao().findByApiKey(address) != null) return -12;
        ApiKeyInfo info = new ApiKeyInfo();
        info.market = "Wallet";
        info.apiKey = address;
        info.extra = type;
        importBalances(db, info, address, false);
        return 0;
    }

    /** Fetches a stored key's balances again; 0 when done, -1 when no such key is stored. */
    public int check(String apiKey) throws Exception {
        // Same as reset without clear, so the new balance rows are added beside the earlier ones.
        return reset(apiKey, false);
    }

    /** Imports a stored key's balances again, with clear dropping what it held before. */
    @Override
    public int reset(String apiKey, boolean clear) throws Exception {
        MarketCoinDatabase db = PortfolioApplication.getInstance().getDatabase();
        ApiKeyInfo info = db.apiKeyDao().findByApiKey(apiKey);
        if (info == null) return -1;
        importBalances(db, info, apiKey, clear);
        return 0;
    }

    /** Drops what a stored key held and imports it again counted in another time zone. */
    public int remove(String apiKey, String timezone) throws Exception {
        MarketCoinDatabase db = PortfolioApplication.getInstance().getDatabase();
        ApiKeyInfo info = db.apiKeyDao().findByApiKey(apiKey);
        if (info == null) return -1;
        // The new time zone is set on the loaded row and saved by the update inside
        // importBalances. All earlier balances are dropped because clear is true.
        info.timezone = timezone;
        importBalances(db, info, apiKey, true);
        return 0;
    }

    // A new key (id 0) is inserted, a stored one updated; its fetched balances are added.
    private void importBalances(MarketCoinDatabase db, ApiKeyInfo info, String fetchId, boolean clear) throws Exception {
        ApiKeyDao dao = db.apiKeyDao();
        // Reports 0 of 1 before the fetch and 1 of 1 only after the transaction returns, so a
        // thrown fetch error leaves the listener at the start step.
        progress(0, 1);
        List<BalanceInfo> fetchedBalances = new ArrayList<>();
        if (TextUtils.equals("Wallet", info.market)) {
            fetchedBalances.addAll(fetchAddressBalances(info.extra, info.apiKey));
        } else {
            FetchKeyParams params = new FetchKeyParams(fetchId, info.apiKey, info.secretKey, info.extra);
            BalanceResult result = ExFetcherManager.getInstance().fetchBalance(info.market, params);
            // The fetch error is converted and thrown before any write, so a failed fetch leaves
            // the key table and balances as they were. For a new key nothing is inserted.
            if (result.getError() != null) throw result.getError().convert();
            for (ExFetcherBalance fetched : result.getData()) fetchedBalances.add(fetched.convert());
        }
        info.valid = 1;
        info.updateMillis = System.currentTimeMillis();
        // The key row and its balance rows are written in one transaction, so a failure part way
        // leaves neither a key without balances nor balances without their key.
        db.runInTransaction(() -> {
            int id = info.id;
            if (id == 0) {
                // Room returns the new row id as a long. It is cast to int and used both for the
                // portfolio selection and for the balance rows' keyId.
                id = (int) dao.insert(info);
                // A new key or address counts in the main portfolio.
                MultiPortfolioWrapper.getInstance().selectPortfolio(id);
            } else {
                dao.update(info);
                // Only a stored key can have old rows to drop. Without clear they stay, and the
                // new rows are added beside them.
                if (clear) dao.deleteBalances(id);
            }
            List<CoinBalance> balances = new ArrayList<>();
            for (BalanceInfo balance : fetchedBalances) {
                CoinBalance row = new CoinBalance();
                row.keyId = id;
                row.market = info.market;
                row.timestamp = balance.timestamp;
                row.currency = balance.currency;
                row.amount = balance.total;
                balances.add(row);
            }
            dao.insertBalances(balances);
        });
        progress(1, 1);
    }

    // What a wallet address holds now, from the wallet server's address lookup.
    private static List<BalanceInfo> fetchAddressBalances(String type, String address) throws Exception {
        WalletService service = AppServiceClient.getInstance().getWalletService();
        List<BalanceInfo> balances = new ArrayList<>();
        // Balance timestamps are in seconds: 1700000000123 ms becomes 1700000000.
        long now = System.currentTimeMillis() / 1000;
        if (TextUtils.equals("bitcoin", type)) {
            BitcoinAddressInfo info = service.getBitcoinAddressInfo(address).execute().body();
            if (info == null || info.error != null) throw lookupError(type, info == null ? "no answer" : info.error);
            // final_balance is moved eight places left, so 150000000 gives 1.5 BTC. A null body or
            // an error field throws before this.
            balances.add(balance(now, "BTC", new BigDecimal(info.final_balance).movePointLeft(8)));
            return balances;
        }
        EthereumAddressInfo info = service.getEthereumAddressInfo(address).execute().body();
        if (info == null || info.error != null) throw lookupError(type, info == null ? "no answer" : info.error.message);
        balances.add(balance(now, "ETH", new BigDecimal(info.ETH.balance)));
        if (info.tokens != null) {
            for (EthereumAddressInfo.TokenBalanceInfo token : info.tokens) {
                // Each token's raw balance is shifted left by its decimals, so "2500000" with
                // decimals "6" gives 2.5. A non-numeric balance or decimals throws
                // NumberFormatException out of the import.
                balances.add(balance(now, token.tokenInfo.symbol,
                        new BigDecimal(token.balance).movePointLeft(Integer.parseInt(token.tokenInfo.decimals))));
            }
        }
        return balances;
    }

    private static BalanceInfo balance(long timestamp, String currency, BigDecimal total) {
        BalanceInfo balance = new BalanceInfo();
        balance.timestamp = timestamp;
        balance.currency = currency;
        // The BigDecimal becomes a double here, so digits beyond a double's precision are lost.
        balance.total = total.doubleValue();
        return balance;
    }

    private static MarketResponseException lookupError(String type, String message) {
        MarketResponseException error = new MarketResponseException(message);
        // The exchange name reads, for example, "Wallet(bitcoin)", naming the chain whose lookup
        // failed.
        error.setExchangeName("Wallet(" + type + ")");
        return error;
    }

    /** Removes the key with that row id, and all that was imported with it. */
    public int remove(String keyId) {
        return PortfolioApplication.getInstance().getDatabase().apiKeyDao().deleteById(keyId);
    }

    private void progress(int current, int total) {
        // Part is always 0 here. The listener posts the step to the main thread and drops it once
        // released.
        if (mListener != null) mListener.post(current, total, 0);
    }

    // Price sources: the key's setting maps a coin to the market that prices it.
    @Override
    public void savePriceConfig(String apiKey, CurrencyCfg cfg) {
        ApiKeyDao dao = PortfolioApplication.getInstance().getDatabase().apiKeyDao();
        ApiKeyInfo info = dao.findByApiKey(apiKey);
        if (info == null) return;
        Map<String, CurrencyCfg> cfgs = CurrencyCfg.fromJson(info.currencyCfg);
        // Settings are keyed by base coin, so a new one for the same coin replaces the old one and
        // the others are kept.
        cfgs.put(cfg.base, cfg);
        info.currencyCfg = CurrencyCfg.toJson(cfgs.values());
        dao.update(info);
    }
}

/*
 * Turns one manual record into stored rows in two steps. insertRecords, preceded by prepareEdit
 * when editing, fetches the coins' prices for the record's time. It then replays the account's
 * stored rows together with the new entries to see whether any holding goes below zero. The
 * returned result carries the rows and prices. saveRecords or updateRecords then write that result
 * in one transaction: prices, then trade or transfer rows, then fresh balances snapshots for each
 * touched account.
 */
package app.shared.core.repository.records;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.data.ManualHistoryData;
import com.ixvimex.portfolio.data.ManualHistoryPrice;
import com.ixvimex.portfolio.data.ManualRequestInfo;
import com.ixvimex.portfolio.database.MarketCoinDatabase;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import app.shared.core.model.OrderInfo;
import app.shared.core.model.record.ManualOrderInfo;
import app.shared.core.model.record.ledger.LedgerEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

/**
 * Writes the manual records into the accounts they belong to (key_info rows with isManual 1): the
 * "fiat" account for "yahoo", the "mined" or, for ICO records, the "ico" account for "average",
 * and "manual:<market>" for an exchange. Trades go to trade_history, deposits (actionway 0) and
 * withdrawals (actionway 1) to deposit_withdraw_history, each account's holdings to a new balances
 * snapshot. Every call blocks; callers run it on the io thread.
 */
public class RecordRepository {
    /** The editors pass their kind: 1 exchange, 2 fiat, 3 mined, 4 ICO. */
    private static final int KIND_ICO = 4;

    /**
     * One shared instance; it keeps no state between calls, and everything travels in
     * RecordResult.
     */
    private static final RecordRepository INSTANCE = new RecordRepository();

    public static RecordRepository getInstance() {
        return INSTANCE;
    }

    /**
     * status: 0 can be saved; 2 a coin has no known price at the record's time; 3 prices could not
     * be fetched; 4 the record leaves a holding below zero (the user may save it anyway).
     * entries are for the caller; the rows to write are kept apart.
     */
    public static class RecordResult {
        public int status;
        public List<LedgerEntry> entries = new ArrayList<>();
        /**
         * Decides the account of "average" entries through accountOf.
         */
        int kind;
        /**
         * The entries as passed to insertRecords; write turns these into rows.
         */
        List<LedgerEntry> records = new ArrayList<>();
        /**
         * Prices matched to the record's coins by fetchPrices; write stores them and uses them for
         * the rows' prices.
         */
        List<ManualHistoryPrice> prices = new ArrayList<>();
        // Rows of the record being edited, replaced on updateRecords.
        List<Long> oldTrades = new ArrayList<>();
        List<Long> oldTransfers = new ArrayList<>();
        /**
         * Accounts that held the old rows; their snapshots are rebuilt even when no new entry goes
         * there.
         */
        Set<Integer> oldKeys = new LinkedHashSet<>();
    }

    /**
     * Kind only matters for "average": kind 4 gives "ico" and kind 3 gives "mined", while market
     * "abc" gives "manual:abc".
     */
    public static String accountOf(int kind, String market) {
        if ("yahoo".equals(market)) return "fiat";
        if ("average".equals(market)) return kind == KIND_ICO ? "ico" : "mined";
        return "manual:" + market;
    }

    private SupportSQLiteDatabase db() {
        return PortfolioApplication.getInstance().getDatabase().getOpenHelper().getWritableDatabase();
    }

    /** Checks the entries of one record; prior is the record they replace, or null. */
    public RecordResult insertRecords(List<LedgerEntry> entries, int kind, RecordResult prior) {
        RecordResult result = new RecordResult();
        result.kind = kind;
        result.records.addAll(entries);
        // Carries the edited record's rows, so leavesNegative leaves them out of the stored
        // holdings and updateRecords can delete them.
        if (prior != null) {
            result.oldTrades = prior.oldTrades;
            result.oldTransfers = prior.oldTransfers;
            result.oldKeys = prior.oldKeys;
        }
        // The negative check only runs on status 0, so a status of 2 or 3 is returned as it is.
        result.status = fetchPrices(result);
        if (result.status == 0 && leavesNegative(result)) {
            result.status = 4;
        }
        return result;
    }

    private int fetchPrices(RecordResult result) {
        // Builds one request item per distinct coin, base or quote; the first entry naming a coin
        // decides its market.
        Map<String, ManualRequestInfo> coins = new HashMap<>();
        long time = 0;
        for (LedgerEntry entry : result.records) {
            // Overwritten on each pass, so the request uses the last entry's time; with no entries
            // it stays 0 and the coin list is empty.
            time = entry.order.time;
            for (String coin : new String[]{entry.order.coin, entry.order.quote}) {
                if (!TextUtils.isEmpty(coin) && !coins.containsKey(coin)) {
                    ManualRequestInfo info = new ManualRequestInfo();
                    info.market = entry.market;
                    info.base = coin;
                    coins.put(coin, info);
                }
            }
        }
        ManualHistoryData data;
        try {
            Response<ManualHistoryData> response = AppServiceClient.getInstance().getAssetService()
                    .getHistoryPrices(time, new ArrayList<>(coins.values())).execute();
            // A failed HTTP answer or any exception during the call gives 3; a reply without
            // prices gives 2.
            if (!response.isSuccessful()) return 3;
            data = response.body();
        } catch (Exception e) {
            return 3;
        }
        if (data == null || data.error_code != 0 || data.prices == null) return 2;
        for (ManualHistoryPrice price : data.prices) {
            // Each returned coin is ticked off the map; prices for coins not asked for, and a
            // second price for the same coin, are dropped.
            if (coins.remove(price.base) != null) result.prices.add(price);
        }
        // Any coin left without a price makes the whole record status 2.
        return coins.isEmpty() ? 0 : 2;
    }

    private boolean leavesNegative(RecordResult result) {
        // Sums the record's changes per account and coin before checking, so two entries on one
        // coin net out first.
        Map<String, Map<String, Double>> changes = new HashMap<>();
        for (LedgerEntry entry : result.records) {
            String account = accountOf(result.kind, entry.market);
            Map<String, Double> change = changes.get(account);
            if (change == null) changes.put(account, change = new HashMap<>());
            // Only the coin and fee sides change here; a trade's quote coin is counted only when
            // the record holds its counterpart entry with rotate 1.
            apply(change, entry.order.type, entry.order.coin, entry.order.amount, entry.order.fee, entry.order.feeCoin, entry.rotate);
        }
        for (Map.Entry<String, Map<String, Double>> account : changes.entrySet()) {
            // An account with no key_info row yet starts from nothing, so the change alone must
            // not go below zero.
            Integer keyId = findKey(account.getKey());
            Map<String, Double> holdings = keyId == null ? new HashMap<>() : holdings(keyId, result);
            for (Map.Entry<String, Double> change : account.getValue().entrySet()) {
                Double held = holdings.get(change.getKey());
                // Only coins the record changes are checked, and 1e-9 absorbs rounding: 1.0 held
                // plus a sell of 1.5 gives -0.5, so the record becomes status 4.
                if ((held == null ? 0 : held) + change.getValue() < -1e-9) return true;
            }
        }
        return false;
    }

    /** type 0 buy, 1 sell, 2 deposit, 3 withdraw; the fee leaves with buys, sells and withdrawals. */
    private static void apply(Map<String, Double> holdings, int type, String coin, double amount, double fee, String feeCoin, int rotate) {
        // Buys and deposits add the amount; sells, withdrawals and any other type take it away.
        add(holdings, coin, type == 0 || type == 2 ? amount : -amount);
        // The fee counts once per trade, so it skips the rotate 1 side and deposits. For example,
        // a buy of 2 with a fee of 0.1 in the quote coin gives +2 of the coin and -0.1 of the fee
        // coin.
        if (fee > 0 && !TextUtils.isEmpty(feeCoin) && rotate == 0 && type != 2) add(holdings, feeCoin, -fee);
    }

    private static void add(Map<String, Double> holdings, String coin, double amount) {
        Double held = holdings.get(coin);
        holdings.put(coin, (held == null ? 0 : held) + amount);
    }

    /**
     * Accounts are matched by the apikey column, which holds the account name; the first match
     * wins.
     */
    private Integer findKey(String account) {
        try (Cursor c = db().query("SELECT id FROM key_info WHERE apikey = ?", new Object[]{account})) {
            return c.moveToFirst() ? c.getInt(0) : null;
        }
    }

    /** What the account's rows add up to, without the rows of the record being replaced. */
    private Map<String, Double> holdings(int keyId, RecordResult skip) {
        Map<String, Double> holdings = new HashMap<>();
        // Replays each stored trade of the account through apply, under the same rules the new
        // entries follow.
        try (Cursor c = db().query("SELECT id, tradeway, base, amount, fee, feecoin, rotate FROM trade_history WHERE keyId = ?", new Object[]{keyId})) {
            while (c.moveToNext()) {
                // A null skip counts all rows; write passes null after inserting, so its snapshot
                // includes the new rows.
                if (skip == null || !skip.oldTrades.contains(c.getLong(0))) {
                    apply(holdings, c.getInt(1), c.getString(2), c.getDouble(3), c.getDouble(4), c.getString(5), c.getInt(6));
                }
            }
        }
        try (Cursor c = db().query("SELECT id, actionway, currency, amount, fee, feecoin FROM deposit_withdraw_history WHERE keyId = ?", new Object[]{keyId})) {
            while (c.moveToNext()) {
                if (skip == null || !skip.oldTransfers.contains(c.getLong(0))) {
                    // actionway 0 maps to type 2 (deposit) and any other value to 3 (withdraw);
                    // transfers always count as the unrotated side.
                    apply(holdings, c.getInt(1) == 0 ? 2 : 3, c.getString(2), c.getDouble(3), c.getDouble(4), c.getString(5), 0);
                }
            }
        }
        return holdings;
    }

    /**
     * The stored rows of the order: those of the manual accounts with its trade id, or with the
     * same time suffix ("-<ms>") that all rows of one record share.
     */
    public RecordResult prepareEdit(ManualOrderInfo order) {
        RecordResult result = new RecordResult();
        // A null or empty trade id finds nothing, so the result holds no old rows and an update
        // only inserts.
        String id = order.tradeId == null ? "" : order.tradeId;
        if (id.isEmpty()) return result;
        // Keeps the id from its last '-' on, so "x-123" gives "%-123"; without a '-', the whole id
        // becomes the suffix.
        String suffix = "%" + id.substring(Math.max(id.lastIndexOf('-'), 0));
        // Only rows of manual accounts are matched, so rows of other accounts are never taken.
        String manual = "keyId IN (SELECT id FROM key_info WHERE isManual = 1) AND ";
        // Both queries also collect the rows' key ids, which updateRecords uses to rebuild those
        // accounts' snapshots.
        try (Cursor c = db().query("SELECT id, keyId FROM trade_history WHERE " + manual + "(tradeid = ? OR tradeid LIKE ?)", new Object[]{id, suffix})) {
            while (c.moveToNext()) {
                result.oldTrades.add(c.getLong(0));
                result.oldKeys.add(c.getInt(1));
            }
        }
        try (Cursor c = db().query("SELECT id, keyId FROM deposit_withdraw_history WHERE " + manual + "(tradeId = ? OR tradeId LIKE ?)", new Object[]{id, suffix})) {
            while (c.moveToNext()) {
                result.oldTransfers.add(c.getLong(0));
                result.oldKeys.add(c.getInt(1));
            }
        }
        return result;
    }

    public void saveRecords(RecordResult result) {
        MarketCoinDatabase database = PortfolioApplication.getInstance().getDatabase();
        // Starts with an empty set, so only accounts the new entries touch get snapshots; all
        // writes share one transaction.
        database.runInTransaction(() -> write(result, new LinkedHashSet<>()));
    }

    /** Replaces the rows found by prepareEdit with the result's. */
    public void updateRecords(RecordResult result) {
        MarketCoinDatabase database = PortfolioApplication.getInstance().getDatabase();
        // Deletes and inserts run in one transaction, so a failure leaves the old rows in place.
        database.runInTransaction(() -> {
            for (Long id : result.oldTrades) db().delete("trade_history", "id = ?", new Object[]{id});
            for (Long id : result.oldTransfers) db().delete("deposit_withdraw_history", "id = ?", new Object[]{id});
            // Seeds the key set with the old accounts, so an account that lost all its rows still
            // gets a new snapshot.
            write(result, new LinkedHashSet<>(result.oldKeys));
        });
    }

    private void write(RecordResult result, Set<Integer> keys) {
        SupportSQLiteDatabase db = db();
        // Stores the fetched prices first, as USD quotes; a conflicting row is replaced.
        for (ManualHistoryPrice price : result.prices) {
            ContentValues v = new ContentValues();
            v.put("timestamp", price.timestamp);
            v.put("base", price.base);
            v.put("quote", "USD");
            v.put("market", price.market);
            v.put("price", price.usd_price);
            v.put("btcPrice", price.btc_price);
            v.put("ethPrice", price.eth_price);
            db.insert("history_price_new", SQLiteDatabase.CONFLICT_REPLACE, v);
        }
        for (LedgerEntry entry : result.records) {
            // Creates the account the first time an entry needs it.
            int keyId = ensureKey(accountOf(result.kind, entry.market), entry.market);
            keys.add(keyId);
            OrderInfo order = entry.order;
            ContentValues v = new ContentValues();
            v.put("keyId", keyId);
            v.put("timestamp", order.time);
            v.put("amount", order.amount);
            v.put("fee", order.fee);
            v.put("feecoin", order.feeCoin);
            v.put("scene", 0);
            double[] coin = price(result, order.coin), quote = price(result, order.quote);
            // Types 0 and 1 become trade rows; 2 and 3 become transfers, with actionway 0 for a
            // deposit and 1 for a withdrawal.
            if (order.type == 0 || order.type == 1) {
                v.put("deduct", entry.deducted);
                v.put("rotate", entry.rotate);
                v.put("tradeway", order.type);
                v.put("tradeid", order.tradeId);
                v.put("base", order.coin);
                v.put("quote", order.quote);
                v.put("total", order.total);
                v.put("basePrice", coin[0]);
                v.put("quotePrice", quote[0]);
                v.put("btcBasePrice", coin[1]);
                v.put("btcQuotePrice", quote[1]);
                v.put("ethBasePrice", coin[2]);
                v.put("ethQuotePrice", quote[2]);
                db.insert("trade_history", SQLiteDatabase.CONFLICT_REPLACE, v);
            } else {
                v.put("actionway", order.type == 2 ? 0 : 1);
                v.put("tradeId", order.tradeId);
                v.put("currency", order.coin);
                v.put("price", coin[0]);
                v.put("btcPrice", coin[1]);
                v.put("ethPrice", coin[2]);
                db.insert("deposit_withdraw_history", SQLiteDatabase.CONFLICT_REPLACE, v);
            }
        }
        // One timestamp in seconds for every snapshot row of this write.
        long now = System.currentTimeMillis() / 1000;
        for (int keyId : keys) {
            String market = null;
            try (Cursor c = db.query("SELECT market FROM key_info WHERE id = ?", new Object[]{keyId})) {
                if (c.moveToFirst()) market = c.getString(0);
            }
            // Holdings are replayed from all stored rows, now including this write's; each coin
            // gets a row, zero balances included.
            for (Map.Entry<String, Double> held : holdings(keyId, null).entrySet()) {
                // A null result skips the fetched list, so each coin takes its latest stored
                // price, which may be one written just above.
                double[] price = price(null, held.getKey());
                ContentValues v = new ContentValues();
                v.put("keyId", keyId);
                v.put("scene", 0);
                v.put("timestamp", now);
                v.put("currency", held.getKey());
                v.put("amount", held.getValue());
                v.put("price", price[0]);
                v.put("market", market);
                v.put("btcPrice", price[1]);
                v.put("ethPrice", price[2]);
                db.insert("balances", SQLiteDatabase.CONFLICT_REPLACE, v);
            }
        }
    }

    /** The USD, BTC and ETH price fetched for the record, else the latest stored one, or zeros. */
    private double[] price(RecordResult result, String coin) {
        // Fetched prices win over stored ones.
        for (ManualHistoryPrice p : result == null ? new ArrayList<ManualHistoryPrice>() : result.prices) {
            if (p.base.equals(coin)) return new double[]{p.usd_price, p.btc_price, p.eth_price};
        }
        try (Cursor c = db().query("SELECT price, btcPrice, ethPrice FROM history_price_new WHERE base = ? AND quote = 'USD' "
                + "ORDER BY timestamp DESC LIMIT 1", new Object[]{coin})) {
            // With no stored price the result is {0, 0, 0}.
            return c.moveToFirst() ? new double[]{c.getDouble(0), c.getDouble(1), c.getDouble(2)} : new double[3];
        }
    }

    private int ensureKey(String account, String market) {
        Integer keyId = findKey(account);
        if (keyId != null) return keyId;
        ContentValues v = new ContentValues();
        v.put("market", market);
        v.put("apikey", account);
        v.put("valid", 1);
        v.put("updateMillis", System.currentTimeMillis());
        v.put("resultCode", 0);
        v.put("isManual", 1);
        v.put("flag", 0);
        v.put("cloudSyncTimestamp", 0);
        v.put("cloudAsset", 0);
        // CONFLICT_ABORT makes a clash fail the insert instead of replacing an account; the
        // returned row id is cast to int.
        int id = (int) db().insert("key_info", SQLiteDatabase.CONFLICT_ABORT, v);
        // The new account counts in the main portfolio.
        MultiPortfolioWrapper.getInstance().selectPortfolio(id);
        return id;
    }
}

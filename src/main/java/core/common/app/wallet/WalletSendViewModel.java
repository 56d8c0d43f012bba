/*
 * Holds one coin wallet's state for the wallet screens. setCoinId clears the loaded pages and
 * starts two loads. loadBalance turns the wallet's balance into a CoinAsset in 1e-8 units and then
 * prices it on an io thread. loadPage fetches one history page together with the chain head, then
 * reads the pending sends from the local database. merged builds the visible list from the pending
 * items and the page map, and updateHistory runs again on every balance or transaction change to
 * rebuild the balance curve. setValue is used throughout, so these methods must run on the main
 * thread, and background work returns through AndroidSchedulers.mainThread before it sets any
 * value.
 */
package core.common.app.wallet;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.app.livedata.network.ApiResponse;
import com.app.walletcore.database.DatabaseProvider;
import com.ixvario.util.Resource;
import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.config.CurrencyConfig;
import com.ixvimex.portfolio.market.client.wallet.data.EthereumTransferInfo;
import com.ixvimex.portfolio.wallet.room.AddressTag;
import com.ixvimex.walletcore.database.pending_order.PendingOrder;
import com.ixvimex.walletcore.eth.util.WalletChainBlock;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.EthereumWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;

import base.shared.app.model.ticker.CoinTickerItem;
import base.shared.app.ticker.TickerManager;
import base.shared.app.wallet.asset.CoinAsset;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One coin wallet's data for its tabs: the balance with its price, the ticker, the balance history,
 * the gas estimate for an address, the address tags, and the transactions (the ones sent from here
 * and not yet listed by the backend first, then the loaded pages). Setting the coin loads the
 * balance and the first page.
 */
public class WalletSendViewModel extends ViewModel {
    /**
     * Number of items requested from the backend for each history page.
     */
    private static final int PAGE_SIZE = 20;

    /** A balance (1e-8 coin) at a time (seconds). */
    public static class HistoryPoint {
        public long timestamp;
        public double value;

        public HistoryPoint(long timestamp, double value) {
            this.timestamp = timestamp;
            this.value = value;
        }
    }

    /**
     * getTags switches on this value, so a new coin id swaps the tag query.
     */
    private final MutableLiveData<String> coinId = new MutableLiveData<>();
    private final MutableLiveData<String> address = new MutableLiveData<>();
    /**
     * Set by setSymbol; getTickerItem reads it again each time the ticker state changes.
     */
    private String symbol;
    private CoinWallet wallet;
    private final MediatorLiveData<Resource<CoinAsset>> balance = new MediatorLiveData<>();
    private final MediatorLiveData<Resource<List<TransactionHistory.Item>>> transactions = new MediatorLiveData<>();
    private final MediatorLiveData<Resource<WalletChainBlock>> blockNumber = new MediatorLiveData<>();
    private final MediatorLiveData<Resource<List<HistoryPoint>>> balanceHistory = new MediatorLiveData<>();
    /**
     * Loaded pages keyed by page number. TreeMap iterates in key order, so merged lists page 0
     * before page 1 no matter which response arrived first.
     */
    private final TreeMap<Integer, List<TransactionHistory.Item>> pages = new TreeMap<>();
    /**
     * Counts, per page, how many loads have been started, so a response is applied only when it
     * belongs to the latest load of its page.
     */
    private final Map<Integer, Integer> requests = new HashMap<>();
    /**
     * Replaced as a whole each time the pending orders are read, never changed in place.
     */
    private List<TransactionHistory.Item> pending = new ArrayList<>();

    public WalletSendViewModel() {
        // A change in either source recomputes the history; updateHistory reports loading or error
        // until both sources have usable values.
        balanceHistory.addSource(balance, r -> updateHistory());
        balanceHistory.addSource(transactions, r -> updateHistory());
    }

    public void setCoinId(String id) {
        coinId.setValue(id);
        // The previous coin's pages are dropped before the new loads start.
        pages.clear();
        loadBalance();
        loadPage(0);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        CoinWallet w = wallet();
        // The ticker is watched by symbol and, when a wallet is known, by the coin's full name.
        TickerManager.getInstance().watch(symbol, w == null ? null : w.getCoinType().getFullName());
    }

    public void setWallet(CoinWallet wallet) {
        this.wallet = wallet;
    }

    public void setAddress(String value) {
        address.setValue(value);
    }

    private CoinWallet wallet() {
        WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
        // The wallet is looked up only when none is set and a coin id is known, and is then kept;
        // a wallet passed to setWallet takes its place.
        if (wallet == null && wp != null && coinId.getValue() != null) {
            wallet = wp.getCoinWallet(coinId.getValue());
        }
        return wallet;
    }

    public LiveData<Resource<CoinAsset>> getBalance() {
        return balance;
    }

    public LiveData<CoinTickerItem> getTickerItem() {
        // Looks up the ticker for the current symbol each time the ticker manager's state changes;
        // each call returns a new LiveData.
        return Transformations.map(TickerManager.getInstance().getState(), r -> TickerManager.getInstance().getTicker(symbol));
    }

    /** The rate of USD in the user's currency, null while unknown. */
    public Double getCurrentPrice() {
        // Returns the current value only, without observing later changes.
        return CurrencyConfig.getInstance().getRateLiveData().getValue();
    }

    public LiveData<Resource<List<HistoryPoint>>> getBalanceHistory() {
        return balanceHistory;
    }

    public LiveData<Resource<BigInteger>> getGasEstimate() {
        // Each new address starts a fresh estimate for a zero-amount send to that address, so
        // wallet() must be non-null by the time an address is set.
        return Transformations.switchMap(address, a -> wallet().getEstimateGas(a, BigInteger.ZERO));
    }

    public LiveData<List<AddressTag>> getTags() {
        // Tags for the current coin id come from the Room DAO, and the query switches whenever the
        // coin id does.
        return Transformations.switchMap(coinId, id -> PortfolioApplication.getInstance().getDatabase().addressTagDao().getTags(id));
    }

    public LiveData<Resource<List<TransactionHistory.Item>>> getTransactionsResult() {
        return transactions;
    }

    public LiveData<Resource<WalletChainBlock>> getBlockNumberResult() {
        return blockNumber;
    }

    private void loadBalance() {
        CoinWallet w = wallet();
        if (w == null) {
            // With no wallet the balance becomes an error at once, and updateHistory then turns
            // the history into an error as well.
            balance.setValue(Resource.error("no wallet", null));
            return;
        }
        LiveData<Resource<BigInteger>> source = ((EthereumWallet) w).getBalance();
        // Loading states are ignored. The first final result removes the source, so later
        // emissions from the same LiveData do not rebuild the asset.
        balance.addSource(source, r -> {
            if (r.status == Status.LOADING) {
                return;
            }
            balance.removeSource(source);
            if (r.status == Status.ERROR || r.data == null) {
                balance.setValue(Resource.error(r.message, null));
                return;
            }
            CoinAsset asset = new CoinAsset();
            asset.id = w.getCoinType().getId();
            asset.symbol = w.getCoinType().getSymbol();
            asset.currency = CurrencyConfig.getCurrency();
            // Converted to 1e-8 units, so the balance uses the same scale as the history amounts
            // it is combined with.
            asset.balance = units(r.data, w.getCoinType().getUnitExponent());
            // Published as loading but with data, so the balance can show before its price
            // arrives; updateHistory already accepts it, because it needs only the data.
            balance.setValue(Resource.loading(asset));
            Observable.just(asset).subscribeOn(Schedulers.io()).map(a -> {
                try {
                    // The fetch runs on an io thread. The price is the ticker's averagePrice times
                    // its currentPrice, and any failure leaves the price unset.
                    CoinTickerItem ticker = TickerManager.getInstance().fetch(a.symbol, w.getCoinType().getFullName());
                    if (ticker != null) {
                        a.price = ticker.averagePrice * ticker.currentPrice;
                    }
                } catch (Exception ignored) {
                    // no price: the value shows as 0
                }
                // The same asset object is returned and then published as success on the main
                // thread.
                return a;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(a -> balance.setValue(Resource.success(a)));
        });
    }

    /** 1e-8 units of a quantity with the given decimals: 1.5e18 with 18 decimals gives 150000000. */
    private static long units(BigInteger value, int exponent) {
        // Multiplies before dividing, so nothing is truncated early. The division still truncates
        // toward zero: 123456789 wei with exponent 18 gives 0. longValue keeps only the low 64
        // bits.
        return value.multiply(BigInteger.TEN.pow(8)).divide(BigInteger.TEN.pow(exponent)).longValue();
    }

    /** Loads one page of the backend's history (0 is the newest), the pending sends and the chain head. */
    public void loadPage(int page) {
        CoinWallet w = wallet();
        if (w == null) {
            // Even on error the resource carries the current merged list, so rows already shown
            // stay on screen.
            transactions.setValue(Resource.error("no wallet", merged()));
            return;
        }
        // The loading state also carries the current merged list, and updateHistory holds the
        // history at loading until this load ends.
        transactions.setValue(Resource.loading(merged()));
        LiveData<Resource<WalletChainBlock>> block = w.getMaxBlockNumber();
        // The chain head is forwarded as received, loading states included, and its source is
        // removed once a final result arrives; each page load adds a new source.
        blockNumber.addSource(block, r -> {
            if (r.status != Status.LOADING) {
                blockNumber.removeSource(block);
            }
            blockNumber.setValue(r);
        });
        LiveData<ApiResponse<EthereumTransferInfo>> list = ((EthereumWallet) w).getTransactionList(page, PAGE_SIZE);
        // merge counts the loads of each page. The first load of page 2 gets 1 and a reload of it
        // gets 2, so a late answer to the first load fails the check below.
        int request = requests.merge(page, 1, Integer::sum);
        transactions.addSource(list, r -> {
            // The source is removed on its first emission, so each page request is handled once.
            transactions.removeSource(list);
            // requests.get returns an Integer, which is unboxed to compare with the int request,
            // so this compares values, not references.
            if (requests.get(page) != request) {
                // a newer load of this page is on its way
                return;
            }
            if (!r.isSuccessful() || r.body == null) {
                transactions.setValue(Resource.error(r.errorMessage, merged()));
                return;
            }
            // The page is stored before the pending orders are read, so later merged lists include
            // it even if the database read fails.
            pages.put(page, items(r.body, w));
            // Pending orders are read on an io thread and turned into status-0 items on the main
            // thread, and then success is published with the merged list.
            Observable.just(w.getCoinType().getId()).subscribeOn(Schedulers.io())
                    .map(id -> DatabaseProvider.getInstance().getDatabase().pendingOrderDao().getByCoinId(id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orders -> {
                        // A new list replaces the old one, so sends that no longer have a pending
                        // row disappear from the list.
                        pending = new ArrayList<>();
                        for (PendingOrder order : orders) {
                            TransactionHistory.Item item = new TransactionHistory.Item();
                            item.status = 0;
                            item.hash = order.hash;
                            item.record.info.from = order.from;
                            item.record.info.to = order.to;
                            item.record.info.amount = order.amount;
                            item.record.info.symbol = order.symbol;
                            item.record.info.timestamp = order.timestamp;
                            pending.add(item);
                        }
                        transactions.setValue(Resource.success(merged()));
                    }, e -> transactions.setValue(Resource.error(e.getMessage(), merged())));
        });
    }

    /** Pending sends the backend does not list yet, then the loaded pages in order. */
    private List<TransactionHistory.Item> merged() {
        List<TransactionHistory.Item> listed = new ArrayList<>();
        Set<String> hashes = new HashSet<>();
        // Pages are walked in ascending order, and an item whose hash was already seen on this
        // page or an earlier one is skipped.
        for (List<TransactionHistory.Item> items : pages.values()) {
            for (TransactionHistory.Item item : items) {
                if (hashes.add(item.hash)) {
                    listed.add(item);
                }
            }
        }
        List<TransactionHistory.Item> all = new ArrayList<>();
        for (TransactionHistory.Item item : pending) {
            // A pending send is hidden once any loaded page lists its hash.
            if (!hashes.contains(item.hash)) {
                all.add(item);
            }
        }
        // Pending items come first, followed by the listed ones.
        all.addAll(listed);
        return all;
    }

    private static List<TransactionHistory.Item> items(EthereumTransferInfo info, CoinWallet w) {
        List<TransactionHistory.Item> items = new ArrayList<>();
        for (EthereumTransferInfo.Transaction tx : info.transactions) {
            // Ether transfers are always converted with 18 decimals, while contract transfers use
            // the wallet coin's exponent.
            items.add(item(tx, tx.transactionFrom, tx.transactionTo, tx.transactionValue, 18, w));
        }
        for (EthereumTransferInfo.Contract tx : info.contracts) {
            items.add(item(tx, tx.contractFrom, tx.contractTo, tx.contractValue, w.getCoinType().getUnitExponent(), w));
        }
        return items;
    }

    private static TransactionHistory.Item item(EthereumTransferInfo.Transfer tx, String from, String to, String value, int exponent, CoinWallet w) {
        TransactionHistory.Item item = new TransactionHistory.Item();
        item.status = 1;
        item.hash = tx.transactionHash;
        TransactionHistory.Info info = item.record.info;
        info.from = from;
        info.to = to;
        // The symbol is always the wallet's coin, for ether rows and contract rows alike.
        info.symbol = w.getCoinType().getSymbol();
        // The status string "1" means success; any other value, including null, counts as failed.
        info.success = "1".equals(tx.transactionStatus);
        info.amount = units(new BigInteger(value), exponent);
        // The fee is gasUsed times gasPrice in wei, converted to 1e-8 ETH: 21000 gas at 20 gwei is
        // 4.2e14 wei, which gives 42000.
        info.fee = units(new BigInteger(tx.transactionGasUsed).multiply(new BigInteger(tx.transactionGasPrice)), 18);
        info.timestamp = tx.blockTimestamp;
        info.blockNumber = (int) tx.id;
        return item;
    }

    /**
     * Walks back from the current balance through the listed transactions, newest first: each
     * point is the balance just after a transaction, the first one the balance now.
     */
    private void updateHistory() {
        Resource<CoinAsset> b = balance.getValue();
        Resource<List<TransactionHistory.Item>> t = transactions.getValue();
        // If either input is missing or has failed, the whole history is an error.
        if (b == null || t == null || b.status == Status.ERROR || t.status == Status.ERROR) {
            balanceHistory.setValue(Resource.error("history", null));
            return;
        }
        // A balance that has no data yet, or a transaction list that is still loading, gives
        // loading.
        if (b.data == null || t.status == Status.LOADING) {
            balanceHistory.setValue(Resource.loading(null));
            return;
        }
        CoinWallet w = wallet();
        // The fee is added back only for ether, because for a token wallet the fee is paid in ETH
        // and is not part of this balance.
        boolean ether = w.getCoinType().getUnitExponent() == 18 && w.getCoinType().getId().equals("ethereum.main");
        List<HistoryPoint> points = new ArrayList<>();
        double value = b.data.balance;
        // The first point is the current time with the current balance.
        points.add(new HistoryPoint(System.currentTimeMillis() / 1000, value));
        for (TransactionHistory.Item item : t.data) {
            // Pending (status 0) items add no point and do not change the running balance.
            if (item.status == 0) {
                continue;
            }
            // The point records the balance just after this transaction, before the loop undoes
            // it.
            points.add(new HistoryPoint(item.record.info.timestamp, value));
            // Walking back in time, an outgoing transfer is added back (its amount only if it
            // succeeded, plus the ether fee even if it failed), and a successful incoming one is
            // subtracted. For example, with a balance of 100000000 and a newest send of 30000000
            // with fee 42000, the points are (now, 100000000) and (its time, 100000000), and the
            // value before that send is 130042000.
            if (item.record.info.from.equalsIgnoreCase(w.getReceiveAddress())) {
                value += (item.record.info.success ? item.record.info.amount : 0) + (ether ? item.record.info.fee : 0);
            } else if (item.record.info.success) {
                value -= item.record.info.amount;
            }
        }
        balanceHistory.setValue(Resource.success(points));
    }
}

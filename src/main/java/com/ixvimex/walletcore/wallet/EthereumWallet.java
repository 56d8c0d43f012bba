/*
 * Gives one Ethereum-family coin (plain ether or a token contract) a wallet backed by a REST
 * service. It derives a single receive address from the coin's root key, queries balance, gas,
 * receipts and history, and signs and sends transfers. Most queries pass a Retrofit LiveData call
 * through applyFunctional, which turns each ApiResponse into a loading, success or error Resource.
 * sendTransaction zips the node's nonce and gas price with the locally stored pending orders,
 * builds and signs the transaction, then records a PendingOrder for it. A stored order raises the
 * next nonce until a receipt or a history page removes it, or a by-hash lookup no longer returns
 * it.
 */
package com.ixvimex.walletcore.wallet;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.app.livedata.network.ApiInterceptor;
import com.app.livedata.network.ApiResponse;
import com.ixvario.util.Resource;
import com.app.walletcore.api.EthApiService;
import com.app.walletcore.database.DatabaseProvider;
import com.app.walletcore.eth.abi.TransferDataEncoder;
import com.app.walletcore.eth.sign.TransactionSigner;
import com.app.walletcore.eth.util.RawTransactionEncoder;
import com.app.walletcore.eth.util.StringUtils;
import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.market.client.wallet.data.EthereumTransferInfo;
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.coin.EthereumFamily;
import com.ixvimex.walletcore.data.CoinAddress;
import com.ixvimex.walletcore.database.pending_order.PendingOrder;
import com.ixvimex.walletcore.eth.EthAddress;
import com.ixvimex.walletcore.eth.EthRawTransaction;
import com.ixvimex.walletcore.eth.EthereumMain;
import com.ixvimex.walletcore.eth.response.EthResponseTransaction;
import com.ixvimex.walletcore.eth.response.TransactionReceipt;
import com.ixvimex.walletcore.eth.serializer.EthSerializer;
import com.ixvimex.walletcore.eth.util.WalletChainBlock;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.KeyCrypter;
import org.json.JSONObject;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.util.encoders.Hex;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EthereumWallet extends CoinWallet {
    /**
     * Shared by every instance, so Retrofit delivers asynchronous callbacks of all wallets through
     * this one background thread.
     */
    private static final Executor CALLBACK_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Filled lazily by getReceiveAddress and null until first asked.
     */
    private String receiveAddress;
    private EthApiService ethHttpService;

    public EthereumWallet(DeterministicKey rootKey, CoinType coinType) {
        super(rootKey, coinType);
        Retrofit.Builder build = new Retrofit.Builder();
        // apiHost reads the preferences at each construction, so a changed host config only
        // reaches wallets built afterwards.
        build.baseUrl(apiHost());
        build.callbackExecutor(CALLBACK_EXECUTOR);
        build.addConverterFactory(GsonConverterFactory.create(createGson()));
        // Retrofit asks call adapter factories in the order they were added, so ApiInterceptor is
        // consulted about each method's return type before the RxJava2 factory.
        build.addCallAdapterFactory(new ApiInterceptor());
        build.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        final Retrofit retrofit = build.build();
        ethHttpService = retrofit.create(EthApiService.class);
    }

    /**
     * Same client wiring as the other constructor; the crypter and AES key go to CoinWallet for
     * keys kept encrypted.
     */
    public EthereumWallet(DeterministicKey rootKey, CoinType coinType, KeyCrypter keyCrypter, KeyParameter aesKey) {
        super(rootKey, coinType, keyCrypter, aesKey);
        Retrofit.Builder build = new Retrofit.Builder();
        build.baseUrl(apiHost());
        build.callbackExecutor(CALLBACK_EXECUTOR);
        build.addConverterFactory(GsonConverterFactory.create(createGson()));
        build.addCallAdapterFactory(new ApiInterceptor());
        build.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        final Retrofit retrofit = build.build();
        ethHttpService = retrofit.create(EthApiService.class);
    }

    public DeterministicKey getCurrentKey() {
        // Takes the child at rootKey's path plus 0/0, so a wallet only ever has this one key and
        // address. false makes the path absolute, and true creates missing nodes in the hierarchy
        // instead of failing.
        DeterministicKey currentKey = deterministicHierarchy.get(HDUtils.append(HDUtils.append(rootKey.getPath(), ChildNumber.ZERO), ChildNumber.ZERO), false, true);
        return currentKey;
    }

    @Override
    public List<CoinAddress> getCoinAddressList() {
        CoinAddress coinAddress = new CoinAddress();
        coinAddress.coinType = getCoinType();
        coinAddress.address = getReceiveAddress();
        // Immutable single-entry list; callers cannot add to it.
        List<CoinAddress> coinAddressList = Collections.singletonList(coinAddress);
        return coinAddressList;
    }

    public LiveData<Resource<BigInteger>> getBalance() {
        return applyFunctional(getReceiveAddress(), res -> fetchBalance(res));
    }

    @Override
    public LiveData<Resource<BigInteger>> getTransactionEstimateFee(String destinationAddressString, BigInteger amount) {
        // Ether is a plain value transfer to the destination. Any other type is handled as a token
        // and must be an EthereumFamily, or the cast below throws ClassCastException.
        if (getCoinType() instanceof EthereumMain) {
            // Nonce, gas price and gas limit are left at zero; the fee comes back from the
            // backend's estimate endpoint.
            EthRawTransaction rawTransaction = EthRawTransaction.createEtherTransaction(
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    destinationAddressString,
                    amount);
            return getTransactionEstimateFee(rawTransaction);
        }
        // A token transfer calls the contract with value 0, and its call data is the encoded
        // transfer of amount to the destination, hex with a 0x prefix.
        String transferData = "0x" + Hex.toHexString(TransferDataEncoder.encodeTransfer(destinationAddressString, amount));
        EthereumFamily ethereumFamily = (EthereumFamily) getCoinType();
        EthRawTransaction rawTransaction = EthRawTransaction.createTransaction(
                BigInteger.ZERO,
                BigInteger.ZERO,
                BigInteger.ZERO,
                ethereumFamily.getContractAddress(),
                BigInteger.valueOf(0),
                transferData);
        return getTransactionEstimateFee(rawTransaction);
    }

    @Override
    public LiveData<Resource<BigInteger>> getEstimateGas(String destinationAddressString, BigInteger amount) {
        // Builds the same transactions as getTransactionEstimateFee but asks the backend's
        // gas-estimate endpoint.
        if (getCoinType() instanceof EthereumMain) {
            EthRawTransaction rawTransaction = EthRawTransaction.createEtherTransaction(
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    destinationAddressString,
                    amount);
            return getEstimateGas(rawTransaction);
        }
        String transferData = "0x" + Hex.toHexString(TransferDataEncoder.encodeTransfer(destinationAddressString, amount));
        EthereumFamily ethereumFamily = (EthereumFamily) getCoinType();
        EthRawTransaction rawTransaction = EthRawTransaction.createTransaction(
                BigInteger.ZERO,
                BigInteger.ZERO,
                BigInteger.ZERO,
                ethereumFamily.getContractAddress(),
                BigInteger.valueOf(0),
                transferData);
        return getEstimateGas(rawTransaction);
    }

    public LiveData<Resource<BigInteger>> getGasPrice() {
        // No input is needed; null only fills applyFunctional's value slot.
        return applyFunctional(null, res -> fetchGasPrice());
    }

    @Override
    public LiveData<Resource<TransactionReceipt>> getTransactionReceipt(String txHash) {
        // switchMap runs this lambda for every Resource, so loading and error values pass through
        // unchanged in a fresh LiveData.
        return Transformations.switchMap(applyFunctional(txHash, op -> fetchTransactionReceipt(txHash, op)), res -> {
            if (res.status == Status.SUCCESS && res.data != null) {
                // A receipt arrived, so the matching pending order is deleted on an IO thread and
                // stops raising the nonce in buildRawTransaction.
                Flowable.just(0)
                        .observeOn(Schedulers.io())
                        .subscribe(a -> DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHash(((TransactionReceipt) res.data).getTransactionHash()));
            }
            // setValue is allowed here because switchMap calls its function on the main thread.
            MutableLiveData liveData = new MutableLiveData<>();
            liveData.setValue(res);
            return liveData;
        });
    }

    @Override
    public LiveData<Resource<WalletChainBlock>> getMaxBlockNumber() {
        // fetchMaxBlockNumber ignores the address, and the request carries no coin id.
        return applyFunctional(this.getReceiveAddress(), res -> fetchMaxBlockNumber(res));
    }

    @Override
    public LiveData<Resource<String>> sendTransaction(String destinationAddressString, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, KeyParameter aesKey) {
        // Holds no value until the zipped inputs are ready. After that it relays the broadcast's
        // results, starting with the loading state from applyFunctional.
        MediatorLiveData<Resource<String>> resp = new MediatorLiveData<>();
        // zip waits for one item from each source: the account's nonce, the node's gas price and
        // the pending orders still known to the node. filterPendingOrders blocks on a network
        // call, and subscribeOn(io) keeps that off the main thread. observeOn(main) is needed
        // because addSource and setValue are main-thread only. An exception thrown in onNext, such
        // as a failed key decrypt while signing, cancels the stream and reaches the error handler.
        Flowable.zip(
                ethHttpService.getTransactionCountFlowable(getCoinType().getId(), getReceiveAddress()),
                ethHttpService.getGasPriceFlowable(getCoinType().getId()),
                getPendingOrderFlowable(),
                (
                        nonce,
                        gasP,
                        pendingOrderList
                ) -> buildRawTransaction(
                        gasPrice,
                        gasLimit,
                        destinationAddressString,
                        amount,
                        nonce,
                        gasP,
                        pendingOrderList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        transaction -> observeSendResult(resp, aesKey, amount, destinationAddressString, transaction),
                        throwable -> {
                            // Every failure (network, HTTP status, wrong key) reaches the caller as
                            // an error resource carrying the exception message.
                            resp.setValue(Resource.error(throwable.getMessage(), null));
                        }
                );
        return resp;
    }

    private EthRawTransaction buildRawTransaction(BigInteger gasPrice, BigInteger gasLimit, String destinationAddressString, BigInteger amount, BigInteger transactionCount, BigInteger gbp, List<PendingOrder> orderList) throws Exception {
        // Only the first stored order is checked: nonce = max(node count, its nounce + 1).
        // Example: a node count of 5 and a stored nounce of 7 give 8, while a node count of 9
        // stays 9.
        if (!orderList.isEmpty()) {
            PendingOrder order = orderList.get(0);
            transactionCount = BigInteger.valueOf(order.nounce).add(BigInteger.ONE).max(transactionCount);
        }
        // The cast comes before the type check, so every coin type reaching here, EthereumMain
        // included, must be an EthereumFamily.
        EthereumFamily ethereumFamily = (EthereumFamily) getCoinType();
        EthRawTransaction transaction;
        if (getCoinType() instanceof EthereumMain) {
            // A positive caller gas price wins. Zero or below falls back to the node's price gbp.
            transaction = EthRawTransaction.createEtherTransaction(
                    transactionCount,
                    gasPrice.compareTo(BigInteger.ZERO) > 0 ? gasPrice : gbp,
                    gasLimit,
                    destinationAddressString,
                    amount);
        } else {
            // Token transfers use the coin type's own gas limit; the gasLimit argument only
            // applies to ether.
            String data = "0x" + Hex.toHexString(TransferDataEncoder.encodeTransfer(destinationAddressString, amount));
            transaction = EthRawTransaction.createTransaction(
                    transactionCount,
                    gasPrice.compareTo(BigInteger.ZERO) > 0 ? gasPrice : gbp,
                    ethereumFamily.getGasLimit(),
                    ethereumFamily.getContractAddress(),
                    BigInteger.valueOf(0),
                    data);
        }
        return transaction;
    }

    private void observeSendResult(MediatorLiveData<Resource<String>> resp, KeyParameter aesKey, BigInteger amount, String destinationAddressString, EthRawTransaction transaction) throws Exception {
        // Signs with the current key, decrypted with aesKey when one is given, and starts the
        // broadcast.
        LiveData<Resource<String>> transactionSendRespData = sendEthTransaction(transaction, aesKey);
        // Every Resource the broadcast emits, loading first, goes through handleSendResult to
        // resp.
        resp.addSource(transactionSendRespData, sendResult -> {
            handleSendResult(amount, destinationAddressString, transaction, resp, sendResult);
        });
    }

    private void handleSendResult(BigInteger amount, String destinationAdressString, EthRawTransaction transaction, MediatorLiveData<Resource<String>> resp, Resource<String> sendResult) {
        if (sendResult.status == Status.SUCCESS) {
            //保存订单到本地
            PendingOrder order = new PendingOrder();
            // Scales the amount from the coin's smallest unit to 1e-8 units before it is narrowed
            // to long. Example: 10^18 with 18 decimals, or 10^6 with 6, becomes 100000000.
            order.amount = amount.multiply(BigInteger.TEN.pow(8)).divide(BigInteger.TEN.pow(getCoinType().getUnitExponent())).longValue();
            order.coinid = getCoinType().getId();
            order.symbol = getCoinType().getSymbol();
            order.from = getReceiveAddress();
            order.to = destinationAdressString;
            order.hash = sendResult.data;
            // The nonce is stored so a later buildRawTransaction starts after it while this order
            // stays pending.
            order.nounce = transaction.getNonce().longValue();
            // Seconds since the epoch.
            order.timestamp = System.currentTimeMillis() / 1000L;
            // The insert runs later on an IO thread, after resp is set below, so a read right
            // after success may not see it yet.
            Flowable.just(0)
                    .observeOn(Schedulers.io())
                    .subscribe(i -> DatabaseProvider.getInstance().getDatabase().pendingOrderDao().insert(order));
        }
        // Loading and error values are forwarded too; only SUCCESS is recorded.
        resp.setValue(sendResult);
    }

    public LiveData<ApiResponse<EthereumTransferInfo>> getTransactionList(int page, int size) {
        // Each successful page also clears the pending orders whose hashes it lists. The response
        // itself passes on unchanged.
        return Transformations.map(fetchTransactionList(getCoinType().getId(), getReceiveAddress(), page, size), EthereumWallet::cacheTransactionHashes);
    }

    public LiveData<Resource<List<EthResponseTransaction>>> getTransactionByHash(List<String> hashs) {
        return applyFunctional(hashs, res -> fetchTransactionsByHash(hashs, res));
    }

    public LiveData<Resource<BigInteger>> getTransactionCount() {
        return applyFunctional(getReceiveAddress(), op -> fetchTransactionCount(op));
    }

    @Override
    public synchronized String getReceiveAddress() {
        if (StringUtils.isEmpty(receiveAddress)) {
            DeterministicKey receiveKey = getCurrentKey();
            // The address depends on the coin type as well as the key at 0/0.
            receiveAddress = EthAddress.from(getCoinType(), receiveKey).getAddress();
        }
        return receiveAddress;
    }

    private LiveData<Resource<String>> sendEthTransaction(EthRawTransaction ethRawTransaction, KeyParameter aesKey) {
        DeterministicKey currentKey = getCurrentKey();
        //当钱包密码存在的情况下,需要解锁出real private key,通过本地私钥签名
        final String signedTransaction = RawTransactionEncoder.encode(TransactionSigner.sign(ethRawTransaction, aesKey != null ? currentKey.decrypt(aesKey) : currentKey));
        // The encoded signed transaction is posted through fetchBalanceByName. A successful body
        // is the hash that handleSendResult stores as order.hash.
        return applyFunctional(signedTransaction, res -> fetchBalanceByName(res));
    }

    private LiveData fetchBalanceByName(String op) {
        // Posts the signed raw transaction for this coin id.
        return ethHttpService.sendRawTransaction(getCoinType().getId(), op);
    }

    /**
     * The wallet backend's base URL: the "walletHost" entry of the host-config setting
     * (key_host_config, a JSON object), else the placeholder host.
     */
    private static String apiHost() {
        String host = null;
        try {
            String config = PreferenceManager.getDefaultSharedPreferences(DatabaseProvider.getInstance().getContext()).getString("key_host_config", null);
            // With no stored setting, config is null, JSONObject throws and the catch leaves host
            // null. A JSON object without walletHost gives an empty string.
            host = new JSONObject(config).optString("walletHost");
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(host)) {
            return "https://api.wallet.example/";
        }
        // Retrofit needs a base URL ending in a slash, so a host without one gets it appended.
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * Used for every request and response body of ethHttpService, with BigInteger adapters taken
     * from EthSerializer.
     */
    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BigInteger.class, new EthSerializer.BigIntegerDeserializer());
        builder.registerTypeAdapter(BigInteger.class, new EthSerializer.BigIntegerSerializer());
        return builder.create();
    }

    /**
     * The fetch helpers return raw LiveData from EthApiService, which applyFunctional treats as
     * LiveData<ApiResponse<X>>. Each endpoint's declared type must match what its caller expects.
     */
    private LiveData fetchEstimateGas(EthRawTransaction transaction) {
        return ethHttpService.estimateGas(getCoinType().getId(), transaction);
    }

    private LiveData fetchTransactionList(String coinId, String receiveAddress, int page, int size) {
        return ethHttpService.getTransactionList(coinId, receiveAddress, page, size);
    }

    private LiveData fetchGasPrice() {
        return ethHttpService.getGasPrice(getCoinType().getId());
    }

    private LiveData fetchTransactionReceipt(String txHash, String op) {
        // Only txHash is sent; op carries the same string through applyFunctional.
        return ethHttpService.getTransactionReceipt(getCoinType().getId(), txHash);
    }

    private LiveData fetchTransactionEstimateFee(EthRawTransaction transaction) {
        return ethHttpService.getTransactionEstimateFee(getCoinType().getId(), transaction);
    }

    private LiveData fetchMaxBlockNumber(String op) {
        return ethHttpService.getMaxBlockNumber();
    }

    private LiveData fetchBalance(String address) {
        return ethHttpService.getBalance(getCoinType().getId(), address);
    }

    private LiveData fetchTransactionCount(String op) {
        return ethHttpService.getTransactionCount(getCoinType().getId(), op);
    }

    private LiveData fetchTransactionsByHash(List<String> hashs, List<String> res) {
        // res is the same list as hashs, passed through applyFunctional.
        return ethHttpService.getTransactionsByHash(hashs);
    }

    private <T, X> LiveData<Resource<X>> applyFunctional(T value, Function<T, LiveData<ApiResponse<X>>> function) {
        // The function is applied at once, before anyone observes the result.
        LiveData<ApiResponse<X>> resp = function.apply(value);
        MediatorLiveData<Resource<X>> mediatorLiveData = new MediatorLiveData();
        // Observers first see loading. Because setValue is used, this must be called on the main
        // thread.
        mediatorLiveData.setValue(Resource.loading(null));
        // The source is observed, and its value mapped, only while the mediator itself has an
        // active observer.
        mediatorLiveData.addSource(resp, input -> {
            if (input.isSuccessful()) {
                mediatorLiveData.setValue(Resource.success(input.body));
            } else {
                // Failures carry only errorMessage, with no data.
                mediatorLiveData.setValue(Resource.error(input.errorMessage, null));
            }
        });
        return mediatorLiveData;
    }

    private Flowable<List<PendingOrder>> getPendingOrderFlowable() {
        // Runs on the subscriber's thread. sendTransaction subscribes on io, which the database
        // read and the blocking lookup below need.
        return Flowable.just(0).map(res -> {
            return loadPendingOrders(res);
        }).map(res -> filterPendingOrders(res));
    }

    private List loadPendingOrders(Integer res) throws Exception {
        // The DAO's ordering decides which order buildRawTransaction treats as first.
        List<PendingOrder> orderList = DatabaseProvider.getInstance().getDatabase().pendingOrderDao().getByCoinId(getCoinType().getId());
        return orderList;
    }

    /**
     * Keeps the pending orders whose transactions the node still returns and deletes the others.
     */
    private List filterPendingOrders(List res) throws Exception {
        List<PendingOrder> orderList = new ArrayList<>();
        // With no stored orders, an empty list is returned without a network call.
        if (!res.isEmpty()) {
            List<PendingOrder> pendingOrderList = (List<PendingOrder>) res;
            ArrayList<String> hashList = new ArrayList<>();
            for (PendingOrder pendingOrder : pendingOrderList) {
                hashList.add(pendingOrder.hash);
            }
            // execute() blocks until the node answers.
            Response<List<EthResponseTransaction>> pendingTransactionList = ethHttpService.getTransactionsByHashCall(hashList).execute();
            if (pendingTransactionList.isSuccessful()) {
                Set<String> commitTxHashSet = new HashSet<>();
                List<String> notCommitTxHashList = new ArrayList<>();
                // Null entries are skipped, so their orders fall into the delete list. Example:
                // orders A and B with a reply [txA, null] keep A and delete B.
                for (EthResponseTransaction tx : pendingTransactionList.body()) {
                    if (tx != null) {
                        commitTxHashSet.add(tx.hash);
                    }
                }
                for (PendingOrder pendingOrder : pendingOrderList) {
                    if (commitTxHashSet.contains(pendingOrder.hash)) {
                        orderList.add(pendingOrder);
                    } else {
                        notCommitTxHashList.add(pendingOrder.hash);
                    }
                }
                if (!notCommitTxHashList.isEmpty()) {
                    DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHashes(notCommitTxHashList);
                }
            } else {
                // A failed lookup throws before anything is deleted, failing the zip in
                // sendTransaction so its caller gets an error resource.
                throw new HttpException(pendingTransactionList);
            }
        }
        return orderList;
    }

    private LiveData<Resource<BigInteger>> getEstimateGas(EthRawTransaction ethRawTransaction) {
        return applyFunctional(ethRawTransaction, op -> fetchEstimateGas(op));
    }

    private LiveData<Resource<BigInteger>> getTransactionEstimateFee(EthRawTransaction ethRawTransaction) {
        return applyFunctional(ethRawTransaction, op -> fetchTransactionEstimateFee(op));
    }

    /**
     * Public static so getTransactionList can use it as its map function. Any hash in the listed
     * history has its pending order dropped.
     */
    public static ApiResponse cacheTransactionHashes(ApiResponse res) {
        if (res.isSuccessful()) {
            List<String> hashs = new ArrayList<>();
            EthereumTransferInfo transactionResponse = (EthereumTransferInfo) res.body;
            List<EthereumTransferInfo.Transaction> commonTransactionList = transactionResponse.transactions;
            List<EthereumTransferInfo.Contract> contractTransactionList = transactionResponse.contracts;
            // Ordinary transfers and token contract transfers are merged into one hash list.
            for (EthereumTransferInfo.Transaction commonTransaction : commonTransactionList) {
                hashs.add(commonTransaction.transactionHash);
            }
            for (EthereumTransferInfo.Contract erc20Transaction : contractTransactionList) {
                hashs.add(erc20Transaction.transactionHash);
            }
            Flowable.just(0)
                    .observeOn(Schedulers.io())
                    .subscribe(i -> {
                        // Example with 320 hashes: the loop deletes 0-50 up to 250-300 and stops
                        // at end 300, since 350 is not below 320. The tail 300-320 is then deleted
                        // separately.
                        if (hashs.size() > 300) {
                            int end = 0;
                            // large lists are written in batches of 50
                            while ((end + 50) < hashs.size()) {
                                // subList(end, end += 50) reads end before adding 50, so each call
                                // covers the next 50 hashes.
                                List cached = hashs.subList(end, end += 50);
                                DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHashes(cached);
                            }
                            if (end < hashs.size()) {
                                List cached = hashs.subList(end, hashs.size());
                                DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHashes(cached);
                            }
                        } else if (hashs.size() > 0) {
                            // Up to 300 hashes go in a single call; an empty list makes no call.
                            DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHashes(hashs);
                        }
                    });
        }
        return res;
    }
}

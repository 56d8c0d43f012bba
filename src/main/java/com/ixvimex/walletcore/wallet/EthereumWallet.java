package com.ixvimex.walletcore.wallet;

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
import com.ixvimex.walletcore.coin.CoinType;
import com.ixvimex.walletcore.coin.EthereumFamily;
import com.ixvimex.walletcore.data.CoinAddress;
import com.ixvimex.walletcore.database.pending_order.PendingOrder;
import com.ixvimex.walletcore.eth.ERC20Transaction;
import com.ixvimex.walletcore.eth.EthAddress;
import com.ixvimex.walletcore.eth.EthRawTransaction;
import com.ixvimex.walletcore.eth.EthTransaction;
import com.ixvimex.walletcore.eth.EthereumMain;
import com.ixvimex.walletcore.eth.WalletTransactionResponse;
import com.ixvimex.walletcore.eth.response.EthResponseTransaction;
import com.ixvimex.walletcore.eth.response.TransactionReceipt;
import com.ixvimex.walletcore.eth.serializer.EthSerializer;
import com.ixvimex.walletcore.eth.util.WalletChainBlock;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import h.a.d_2;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import m.l_2;
import m.m_2;
import m.p.a.g_2;
import m.q.a.a_2;

import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDUtils;
import org.bitcoinj.crypto.KeyCrypter;
import org.spongycastle.crypto.params.KeyParameter;

import retrofit2.HttpException;

public class EthereumWallet extends CoinWallet {
    private String receiveAddress;
    private EthApiService ethHttpService;

    /**
     * Builds a separate service instance for this wallet. The setup is repeated in the next
     * constructor, so keep the two in step.
     */
    public EthereumWallet(DeterministicKey rootKey, CoinType coinType) {
        super(rootKey, coinType);
        m_2.b_2 build = new m_2.b_2();
        build.c("https://api.wallet.example");
        build.g(Executors.newSingleThreadExecutor());
        build.b(a_2.e(createGson()));
        build.a(new ApiInterceptor());
        build.a(g_2.d());
        final m_2 retrofit = build.e();
        ethHttpService = retrofit.d(EthApiService.class);
    }

    public EthereumWallet(DeterministicKey rootKey, CoinType coinType, KeyCrypter keyCrypter, KeyParameter aesKey) {
        super(rootKey, coinType, keyCrypter, aesKey);
        m_2.b_2 build = new m_2.b_2();
        build.c("https://api.wallet.example");
        build.g(Executors.newSingleThreadExecutor());
        build.b(a_2.e(createGson()));
        build.a(new ApiInterceptor());
        build.a(g_2.d());
        final m_2 retrofit = build.e();
        ethHttpService = retrofit.d(EthApiService.class);
    }

    public DeterministicKey getCurrentKey() {
        // Derives rootKey's path plus /0/0, creating it if absent. This one key is both the
        // receiving address and the signing key.
        DeterministicKey currentKey = deterministicHierarchy.get(HDUtils.append(HDUtils.append(rootKey.getPath(), ChildNumber.ZERO), ChildNumber.ZERO), false, true);
        return currentKey;
    }

    @Override
    public List<CoinAddress> getCoinAddressList() {
        CoinAddress coinAddress = new CoinAddress();
        coinAddress.coinType = getCoinType();
        coinAddress.address = getReceiveAddress();
        List<CoinAddress> coinAddressList = Collections.singletonList(coinAddress);
        return coinAddressList;
    }

    public LiveData<Resource<BigInteger>> getBalance() {
        // The balance is always queried for the single receive address.
        return applyFunctional(getReceiveAddress(), res -> fetchBalance(res));
    }

    @Override
    public LiveData<Resource<BigInteger>> getTransactionEstimateFee(String destinationAddressString, BigInteger amount) {
        // Ether is estimated as a plain value transfer. Nonce, gas price and gas limit stay zero;
        // only destination and amount are filled in.
        if (getCoinType() instanceof EthereumMain) {
            EthRawTransaction rawTransaction = EthRawTransaction.createEtherTransaction(
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    destinationAddressString,
                    amount);
            return getTransactionEstimateFee(rawTransaction);
        }
        // A token transfer carries a value of zero to the contract address. The amount travels
        // inside the encoded call data.
        String transferData = l.f.a.a_2.c(TransferDataEncoder.encodeTransferFrom(getReceiveAddress(), destinationAddressString, amount));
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
        // Builds the same ether and token shapes as getTransactionEstimateFee, but asks the gas
        // estimate endpoint.
        if (getCoinType() instanceof EthereumMain) {
            EthRawTransaction rawTransaction = EthRawTransaction.createEtherTransaction(
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    BigInteger.ZERO,
                    destinationAddressString,
                    amount);
            return getEstimateGas(rawTransaction);
        }
        String transferData = l.f.a.a_2.c(TransferDataEncoder.encodeTransferFrom(this.getReceiveAddress(), destinationAddressString, amount));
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
        return applyFunctional(null, res -> fetchGasPrice());
    }

    @Override
    public LiveData<Resource<TransactionReceipt>> getTransactionReceipt(String txHash) {
        // Every emitted state, including loading and error, is passed through unchanged. Only a
        // successful non-null receipt also removes the matching pending order, off the calling
        // thread.
        return Transformations.switchMap(applyFunctional(txHash, op -> fetchTransactionReceipt(txHash, op)), res -> {
            if (res.status == Status.SUCCESS && res.data != null) {
                d_2.t(0)
                        .v(h.a.d0.a_2.c())
                        .D(a -> DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHash(((TransactionReceipt) res.data).getTransactionHash()));
            }
            MutableLiveData liveData = new MutableLiveData<>();
            liveData.setValue(res);
            return liveData;
        });
    }

    @Override
    public LiveData<Resource<WalletChainBlock>> getMaxBlockNumber() {
        return applyFunctional(this.getReceiveAddress(), res -> fetchMaxBlockNumber(res));
    }

    @Override
    public LiveData<Resource<String>> sendTransaction(String destinationAddressString, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, KeyParameter aesKey) {
        MediatorLiveData<Resource<String>> resp = new MediatorLiveData<>();
        // Waits for the node's nonce, the node's gas price and the filtered pending orders, then
        // builds one raw transaction from all three.
        d_2.V(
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
                .I(h.a.d0.a_2.c())
                .v(h.a.v.b.a_2.a())
                .E(
                        transaction -> observeSendResult(resp, aesKey, amount, destinationAddressString, transaction),
                        throwable -> {
                            if (!(throwable instanceof IOException)) {
                                n.h.a_2.c(throwable);
                                throw null;
                            }
                            // Only IOException failures reach the caller, as an error resource
                            // carrying the exception message.
                            resp.setValue(Resource.error(throwable.getMessage(), null));
                        }
                );
        return resp;
    }

    private EthRawTransaction buildRawTransaction(BigInteger gasPrice, BigInteger gasLimit, String destinationAddressString, BigInteger amount, BigInteger transactionCount, BigInteger gbp, List<PendingOrder> orderList) throws Exception {
        // A pending order still known to the node may hold a nonce the node's count has not
        // reached yet. Taking the larger value avoids reusing it. Example: first order nonce 7,
        // node count 5, new nonce 8.
        if (!orderList.isEmpty()) {
            PendingOrder order = orderList.get(0);
            transactionCount = BigInteger.valueOf(order.nounce).add(BigInteger.ONE).max(transactionCount);
        }
        EthereumFamily ethereumFamily = (EthereumFamily) getCoinType();
        EthRawTransaction transaction;
        // A caller gas price of zero or below falls back to the node's price in both branches.
        if (getCoinType() instanceof EthereumMain) {
            transaction = EthRawTransaction.createEtherTransaction(
                    transactionCount,
                    gasPrice.compareTo(BigInteger.ZERO) > 0 ? gasPrice : gbp,
                    gasLimit,
                    destinationAddressString,
                    amount);
        } else {
            String data = l.f.a.a_2.c(TransferDataEncoder.encodeTransfer(destinationAddressString, amount));
            // For tokens the caller's gasLimit is ignored in favour of the coin type's fixed gas
            // limit.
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
        LiveData<Resource<String>> transactionSendRespData = sendEthTransaction(transaction, aesKey);
        // The outcome reaches resp only through this source, so the send is never reported before
        // signing and broadcasting finish.
        resp.addSource(transactionSendRespData, sendResult -> {
            handleSendResult(amount, destinationAddressString, transaction, resp, sendResult);
        });
    }

    private void handleSendResult(BigInteger amount, String destinationAdressString, EthRawTransaction transaction, MediatorLiveData<Resource<String>> resp, Resource<String> sendResult) {
        // Only a successful broadcast is stored as a pending order. sendResult is forwarded to
        // resp whatever its status.
        if (sendResult.status == Status.SUCCESS) {
            //保存订单到本地
            PendingOrder order = new PendingOrder();
            // Scales the amount down by 10^10 before it is narrowed to long. Example: 10^18
            // becomes 100000000.
            order.amount = amount.divide(BigInteger.valueOf(10000000000L)).longValue();
            order.coinid = getCoinType().getId();
            order.symbol = getCoinType().getSymbol();
            order.from = getReceiveAddress();
            order.to = destinationAdressString;
            order.hash = sendResult.data;
            // Stores the nonce actually signed, which buildRawTransaction later reads back to pick
            // the next nonce.
            order.nounce = transaction.getNonce().longValue();
            // Timestamp is in seconds, not milliseconds.
            order.timestamp = System.currentTimeMillis() / 1000L;
            d_2.t(0)
                    .v(h.a.d0.a_2.c())
                    .D(i -> DatabaseProvider.getInstance().getDatabase().pendingOrderDao().insert(order));
        }
        resp.setValue(sendResult);
    }

    public LiveData<ApiResponse<WalletTransactionResponse>> getTransactionList(int page, int size) {
        // Every successful page also deletes pending orders whose hashes appear in that page.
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
            receiveAddress = EthAddress.from(getCoinType(), receiveKey).getAddress();
        }
        return receiveAddress;
    }

    private LiveData<Resource<String>> sendEthTransaction(EthRawTransaction ethRawTransaction, KeyParameter aesKey) {
        // A null aesKey signs with the stored key as it is. Otherwise the key is decrypted for
        // this one signature.
        DeterministicKey currentKey = getCurrentKey();
        //当钱包密码存在的情况下,需要解锁出real private key,通过本地私钥签名
        final String signedTransaction = RawTransactionEncoder.encode(TransactionSigner.sign(ethRawTransaction, aesKey != null ? currentKey.decrypt(aesKey) : currentKey));
        return applyFunctional(signedTransaction, res -> fetchBalanceByName(res));
    }

    private LiveData fetchBalanceByName(String op) {
        // Broadcasting is addressed by coin name, whereas most other calls here pass the coin id.
        return ethHttpService.sendRawTransaction(getCoinType().getName(), op);
    }

    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Both adapters are registered for BigInteger, one for reading and one for writing.
        builder.registerTypeAdapter(BigInteger.class, new EthSerializer.BigIntegerDeserializer());
        builder.registerTypeAdapter(BigInteger.class, new EthSerializer.BigIntegerSerializer());
        return builder.create();
    }

    private LiveData fetchEstimateGas(EthRawTransaction transaction) {
        return ethHttpService.estimateGas(getCoinType().getId(), transaction);
    }

    private LiveData fetchTransactionList(String coinId, String receiveAddress, int page, int size) {
        return ethHttpService.getTransactionList(coinId, receiveAddress, page, size);
    }

    private LiveData fetchGasPrice() {
        return ethHttpService.getGasPrice(getCoinType().getName());
    }

    private LiveData fetchTransactionReceipt(String txHash, String op) {
        return ethHttpService.getTransactionReceipt(getCoinType().getId(), txHash);
    }

    private LiveData fetchTransactionEstimateFee(EthRawTransaction transaction) {
        return ethHttpService.getTransactionEstimateFee(getCoinType().getName(), transaction);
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
        return ethHttpService.getTransactionsByHash(hashs);
    }

    /**
     * The request starts when this method is called, not when the result is observed. Observers
     * first see loading, then one success or error per response. The source is never removed, so
     * later responses are mapped as well.
     */
    private <T, X> LiveData<Resource<X>> applyFunctional(T value, Function<T, LiveData<ApiResponse<X>>> function) {
        LiveData<ApiResponse<X>> resp = function.apply(value);
        MediatorLiveData<Resource<X>> mediatorLiveData = new MediatorLiveData();
        mediatorLiveData.setValue(Resource.loading(null));
        mediatorLiveData.addSource(resp, input -> {
            if (input.isSuccessful()) {
                mediatorLiveData.setValue(Resource.success(input.body));
            } else {
                mediatorLiveData.setValue(Resource.error(input.errorMessage, null));
            }
        });
        return mediatorLiveData;
    }

    private d_2<List<PendingOrder>> getPendingOrderFlowable() {
        return d_2.t(0).u(res -> {
            return loadPendingOrders(res);
        }).u(res -> filterPendingOrders(res));
    }

    /**
     * Reads every stored pending order for this coin id, with no ordering imposed here.
     */
    private List loadPendingOrders(Integer res) throws Exception {
        List<PendingOrder> orderList = DatabaseProvider.getInstance().getDatabase().pendingOrderDao().getByCoinId(getCoinType().getId());
        return orderList;
    }

    /**
     * Keeps the pending orders whose transactions the node still returns and deletes the others.
     */
    private List filterPendingOrders(List res) throws Exception {
        List<PendingOrder> orderList = new ArrayList<>();
        // An empty input returns an empty list without contacting the node.
        if (!res.isEmpty()) {
            List<PendingOrder> pendingOrderList = (List<PendingOrder>) res;
            ArrayList<String> hashList = new ArrayList<>();
            for (PendingOrder pendingOrder : pendingOrderList) {
                hashList.add(pendingOrder.hash);
            }
            // execute() blocks until the response arrives, so this must not run on the main
            // thread.
            l_2<List<EthResponseTransaction>> pendingTransactionList = ethHttpService.getTransactionsByHashCall(hashList).execute();
            if (pendingTransactionList.f()) {
                Set<String> commitTxHashSet = new HashSet<>();
                List<String> notCommitTxHashList = new ArrayList<>();
                for (EthResponseTransaction tx : pendingTransactionList.a()) {
                    // A null entry means the node returned nothing for that hash. Its order is
                    // then deleted as not committed.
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
                // A non-successful response fails the whole send instead of treating every order
                // as gone.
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

    public static ApiResponse cacheTransactionHashes(ApiResponse res) {
        if (res.isSuccessful()) {
            List<String> hashs = new ArrayList<>();
            // On success, both transactions and contracts are expected to be non-null.
            WalletTransactionResponse transactionResponse = (WalletTransactionResponse) res.body;
            List<EthTransaction> commonTransactionList = transactionResponse.transactions;
            List<ERC20Transaction> contractTransactionList = transactionResponse.contracts;
            for (EthTransaction commonTransaction : commonTransactionList) {
                hashs.add(commonTransaction.transactionHash);
            }
            for (ERC20Transaction erc20Transaction : contractTransactionList) {
                hashs.add(erc20Transaction.transactionHash);
            }
            d_2.t(0)
                    .v(h.a.d0.a_2.c())
                    .D(i -> {
                        // Above 300 hashes the deletes go out in chunks of 50. Example: 320 hashes
                        // give six chunks of 50 and a final one of 20.
                        if (hashs.size() > 300) {
                            int end = 0;
                            // large lists are written in batches of 50
                            while ((end + 50) < hashs.size()) {
                                // subList views the original list, and end is advanced inside the
                                // call, so the chunks never overlap.
                                List cached = hashs.subList(end, end += 50);
                                DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHashes(cached);
                            }
                            if (end < hashs.size()) {
                                List cached = hashs.subList(end, hashs.size());
                                DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHashes(cached);
                            }
                        } else if (hashs.size() > 0) {
                            DatabaseProvider.getInstance().getDatabase().pendingOrderDao().deleteByHashes(hashs);
                        }
                    });
        }
        return res;
    }
}

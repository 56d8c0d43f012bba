/*
 * Retrofit declarations of the wallet backend's endpoints. Most methods return
 * LiveData<ApiResponse<T>>, which ApiInterceptor turns into a request started at call time. The
 * Flowable and Call variants hit the same paths for callers that compose with RxJava or run the
 * request themselves.
 */
package com.app.walletcore.api;

import androidx.lifecycle.LiveData;

import com.app.livedata.network.ApiResponse;
import com.ixvimex.portfolio.market.client.wallet.data.EthereumTransferInfo;
import com.ixvimex.walletcore.eth.EthRawTransaction;
import com.ixvimex.walletcore.eth.response.EthResponseTransaction;
import com.ixvimex.walletcore.eth.response.TransactionReceipt;
import com.ixvimex.walletcore.eth.util.WalletChainBlock;

import java.math.BigInteger;
import java.util.List;

import io.reactivex.Flowable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The wallet backend. {coin} is a coin id such as "ethereum.main"; quantities are "0x" hex.
 */
public interface EthApiService {
    @GET("wallet/{coin}/balance")
    LiveData<ApiResponse<BigInteger>> getBalance(@Path("coin") String coinId, @Query("address") String address);

    /**
     * Returns the address's transaction count from the nonce endpoint.
     */
    @GET("wallet/{coin}/nonce")
    LiveData<ApiResponse<BigInteger>> getTransactionCount(@Path("coin") String coinId, @Query("address") String address);

    /**
     * Same endpoint as getTransactionCount, returned as a Flowable for RxJava chains.
     */
    @GET("wallet/{coin}/nonce")
    Flowable<BigInteger> getTransactionCountFlowable(@Path("coin") String coinId, @Query("address") String address);

    @GET("wallet/{coin}/gasPrice")
    LiveData<ApiResponse<BigInteger>> getGasPrice(@Path("coin") String coinId);

    @GET("wallet/{coin}/gasPrice")
    Flowable<BigInteger> getGasPriceFlowable(@Path("coin") String coinId);

    /**
     * The transaction body is serialized by the converter installed on the Retrofit instance.
     */
    @POST("wallet/{coin}/estimateGas")
    LiveData<ApiResponse<BigInteger>> estimateGas(@Path("coin") String coinId, @Body EthRawTransaction transaction);

    @POST("wallet/{coin}/estimateFee")
    LiveData<ApiResponse<BigInteger>> getTransactionEstimateFee(@Path("coin") String coinId, @Body EthRawTransaction transaction);

    /**
     * Takes the signed transaction as a string, such as the "0x" hex from
     * RawTransactionEncoder.encode(transaction), and returns a string result.
     */
    @POST("wallet/{coin}/sendRawTransaction")
    LiveData<ApiResponse<String>> sendRawTransaction(@Path("coin") String coinId, @Body String signedTransaction);

    @GET("wallet/{coin}/receipt")
    LiveData<ApiResponse<TransactionReceipt>> getTransactionReceipt(@Path("coin") String coinId, @Query("hash") String txHash);

    /**
     * Paged, with page and size sent as query parameters.
     */
    @GET("wallet/{coin}/transactions")
    LiveData<ApiResponse<EthereumTransferInfo>> getTransactionList(@Path("coin") String coinId, @Query("address") String address, @Query("page") int page, @Query("size") int size);

    /**
     * The only endpoint here without a {coin} segment.
     */
    @GET("wallet/blockNumber")
    LiveData<ApiResponse<WalletChainBlock>> getMaxBlockNumber();

    @POST("wallet/transactions")
    LiveData<ApiResponse<List<EthResponseTransaction>>> getTransactionsByHash(@Body List<String> hashes);

    /**
     * Same endpoint as getTransactionsByHash; the Call lets the caller choose between execute()
     * and enqueue().
     */
    @POST("wallet/transactions")
    Call<List<EthResponseTransaction>> getTransactionsByHashCall(@Body List<String> hashes);
}

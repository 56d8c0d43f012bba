package lib.core.app.api;

import com.ixvimex.portfolio.data.HttpResult;
import com.ixvimex.portfolio.market.client.wallet.data.BitcoinAddressInfo;
import com.ixvimex.portfolio.market.client.wallet.data.EthereumAddressInfo;
import com.ixvimex.portfolio.market.model.CapitalFlowExistData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WalletService {
    /** The exchanges that report capital flow for the coin. */
    @GET("capitalFlow/existMarkets")
    Call<HttpResult<CapitalFlowExistData>> getExistMarkets(@Query("base") String base);

    /** What a watch-only Ethereum address holds (the address import). */
    @GET("address/ethereum")
    Call<EthereumAddressInfo> getEthereumAddressInfo(@Query("address") String address);

    /** What a watch-only Bitcoin address holds (the address import). */
    @GET("address/bitcoin")
    Call<BitcoinAddressInfo> getBitcoinAddressInfo(@Query("address") String address);
}

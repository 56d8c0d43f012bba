package lib.core.app.api;

import com.ixvimex.portfolio.data.HttpResult;
import com.ixvimex.portfolio.market.model.CapitalFlowExistData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WalletService {
    /** The exchanges that report capital flow for the coin. */
    @GET("capitalFlow/existMarkets")
    Call<HttpResult<CapitalFlowExistData>> getExistMarkets(@Query("base") String base);
}

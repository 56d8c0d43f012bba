/*
 * Declares three GET endpoints whose replies come wrapped in HttpResult. Each names a coin by its
 * base symbol plus full_name.
 */
package lib.core.app.api;

import com.ixvimex.portfolio.data.HttpResult;
import com.ixvimex.portfolio.market.model.CoinMarketBigTradeData;
import com.ixvimex.portfolio.market.model.CoinMarketMoneyFlowData;
import com.ixvimex.portfolio.market.model.CoinMoneyData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Money flow of a coin: per market and pair, over time, and its big orders on one market. */
public interface MarketService {
    @GET("moneyFlow")
    Call<HttpResult<CoinMoneyData>> getMoneyFlow(@Query("base") String base, @Query("full_name") String fullName);

    /**
     * Same coin keys as getMoneyFlow, plus a market, so the chart covers one exchange.
     */
    @GET("moneyFlow/chart")
    Call<HttpResult<CoinMarketMoneyFlowData>> getMoneyFlowChart(@Query("market") String market,
            @Query("base") String base, @Query("full_name") String fullName);

    /**
     * Takes the same three query keys as getMoneyFlowChart.
     */
    @GET("bigTrade")
    Call<HttpResult<CoinMarketBigTradeData>> getBigTrade(@Query("market") String market,
            @Query("base") String base, @Query("full_name") String fullName);
}

/*
 * Declares the ticker endpoints. The return types differ per call: RxJava Single, Observable and
 * Flowable need the Rx call adapter, and Call is Retrofit's own, so callers consume each one
 * differently.
 */
package lib.core.app.api;

import com.ixvimex.portfolio.data.ExchangeRateTicker;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.CoinTickerBaseListQueryResult;
import com.ixvimex.portfolio.database.CoinTickerQueryResult;
import com.ixvimex.portfolio.database.MarketCurrencyPairWrapper;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Exchanges, their tickers, the tickers of chosen pairs or of one coin on every exchange, and the
 * fiat rates against USD.
 */
public interface TickerService {
    @GET("exchanges")
    Single<List<String>> getExchanges();

    @GET("tickers")
    Single<List<MarketTicker>> getTickers(@Query("exchange") String exchange);

    /**
     * The pairs are serialized into the request body, and the timestamp goes as the ts query
     * parameter.
     */
    @POST("queryTickers")
    Observable<CoinTickerQueryResult> queryTickers(@Body MarketCurrencyPairWrapper pairs, @Query("ts") long timestamp);

    /**
     * Hits the same coinTickers path and query keys as getTickerBaseList, but delivers one Call to
     * execute or enqueue.
     */
    @GET("coinTickers")
    Call<CoinTickerBaseListQueryResult> getCoinTickers(@Query("base") String base, @Query("full_name") String fullName);

    /**
     * Same request as getCoinTickers, exposed as an RxJava Flowable for stream-based callers.
     */
    @GET("coinTickers")
    Flowable<CoinTickerBaseListQueryResult> getTickerBaseList(@Query("base") String base, @Query("full_name") String fullName);

    /**
     * Takes no parameters, so the reply is the whole list of fiat rates.
     */
    @GET("exchangeRates")
    Call<List<ExchangeRateTicker>> getExchangeRates();
}

/*
 * Retrofit definition of the candle data request: each argument becomes a query parameter of the
 * named key, and the response body is converted to TradingViewData by the Retrofit instance's
 * converter.
 */
package com.ixvario.market.service;

import com.ixvario.market.model.TradingViewData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KlineService {

    @GET("/kline/query_unite_candle_data")
    Call<TradingViewData> getTradingViewData(
            @Query("base") String base,
            @Query("quote") String quote,
            @Query("market") String market,
            @Query("interval") String interval,
            @Query("start") long start,
            @Query("end") long end,
            @Query("from") String from);

}

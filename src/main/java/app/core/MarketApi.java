/*
 * Retrofit endpoint that GETs full.json from the root of the base URL's host and parses it as a
 * Market list.
 */
package app.core;

import com.ixvimex.portfolio.database.Market;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MarketApi {
    @GET("/full.json")
    Call<List<Market>> fetchMarkets();
}

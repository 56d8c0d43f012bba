/*
 * Declares two GET endpoints: the ad config comes back as an RxJava Observable, and the market
 * support config as a plain Retrofit Call.
 */
package lib.core.app.api;

import com.ixvimex.portfolio.config.AdConfig;
import com.ixvimex.portfolio.config.KlineConfig;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;

/** Remote configuration, fetched through the revalidating cache. */
public interface RefreshService {
    @GET("adConfig")
    Observable<AdConfig> getAdConfig();

    @GET("marketSupportConfig")
    Call<KlineConfig.KlineMinKConfig> getMarketSupportConfig();
}

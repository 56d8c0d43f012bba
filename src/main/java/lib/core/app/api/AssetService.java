package lib.core.app.api;

import com.ixvimex.portfolio.data.ManualHistoryData;
import com.ixvimex.portfolio.data.ManualRequestInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Coin prices in USD, BTC and ETH at a past time (seconds), for manual records. */
public interface AssetService {
    @POST("historyPrice")
    Call<ManualHistoryData> getHistoryPrices(@Query("ts") long timestamp, @Body List<ManualRequestInfo> coins);
}

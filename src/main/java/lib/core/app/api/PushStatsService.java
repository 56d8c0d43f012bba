package lib.core.app.api;

import com.ixvimex.portfolio.infoc.BalanceStats;
import com.ixvimex.portfolio.infoc.PushStatsHelper;
import com.ixvimex.portfolio.infoc.WatchlistStats;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Uploads the holdings and watch list that price pushes are chosen from. */
public interface PushStatsService {
    @POST("push/balances")
    Call<PushStatsHelper.PushStatsResult> pushBalances(@Body List<BalanceStats.CoinBalance> balances);

    @POST("push/watchlist")
    Call<PushStatsHelper.PushStatsResult> pushWatchlist(@Body List<WatchlistStats.WatchPair> pairs);
}

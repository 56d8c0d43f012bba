/*
 * Polls the ticker service for one trading pair and publishes the first ticker of each reply, but
 * only while the LiveData has active observers. setPair and onActive both start polling through
 * poll, and onInactive stops it. poll always calls stop first, so mDisposable, the only state poll
 * and stop share, holds at most one running loop. Replies are delivered on the main thread, which
 * setValue requires.
 */
package lib.core.main.market.source;

import androidx.lifecycle.LiveData;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.database.CoinTickerQueryResult;
import com.ixvimex.portfolio.database.MarketCurrencyPair;
import com.ixvimex.portfolio.database.MarketCurrencyPairWrapper;
import com.ixvimex.portfolio.database.ticker.CoinTicker;
import com.ixvimex.portfolio.database.ticker.TradingPair;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The 24h ticker of one pair, asked from the ticker server every 4 seconds while observed; a
 * failed request is retried after a second.
 */
public class TickerLiveData extends LiveData<Resource<CoinTicker>> {
    private TradingPair mPair;
    private Disposable mDisposable;

    public void setPair(TradingPair pair) {
        mPair = pair;
        // Without observers the new pair is only stored, and onActive starts polling with it
        // later.
        if (hasActiveObservers()) {
            poll();
        }
    }

    @Override
    protected void onActive() {
        poll();
    }

    @Override
    protected void onInactive() {
        stop();
    }

    private void poll() {
        // Disposing first means a pair switch replaces the old loop instead of running two side by
        // side.
        stop();
        if (mPair == null) {
            return;
        }
        MarketCurrencyPairWrapper pairs = MarketCurrencyPairWrapper.getMarketCurrencyPairWrapper(
                Collections.singleton(new MarketCurrencyPair(mPair.base, mPair.quote, mPair.market)));
        // Delay 0 makes the first request go out at once. concatMap waits for each reply before
        // starting the next request, so requests never overlap. retryWhen resubscribes the whole
        // chain after 1 s, interval included, so after a failure the next request also goes out at
        // once.
        mDisposable = Observable.interval(0L, 4L, TimeUnit.SECONDS)
                .concatMap(tick -> AppServiceClient.getInstance().getTickerService().queryTickers(pairs, System.currentTimeMillis()))
                .retryWhen(errors -> errors.delay(1L, TimeUnit.SECONDS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<CoinTicker> tickers = CoinTickerQueryResult.convertDataToCoinTickers(result.data, System.currentTimeMillis());
                    // An empty conversion leaves the last published ticker in place.
                    if (!tickers.isEmpty()) {
                        setValue(Resource.success(tickers.get(0)));
                    }
                });
    }

    private void stop() {
        if (mDisposable != null) {
            mDisposable.dispose();
            // Clearing the field lets stop run again harmlessly, for example from onInactive after
            // a poll that never started.
            mDisposable = null;
        }
    }
}

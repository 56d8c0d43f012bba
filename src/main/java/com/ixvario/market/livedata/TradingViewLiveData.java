/*
 * Polls the kline service every 4 seconds while observed and publishes loading, success or error
 * Resources of chart data. History for each parameter key lives in a cached
 * TradingViewDataWrapper. Each tick asks that wrapper for a time window, fetches it on an io
 * thread, merges it on the main thread and emits a copy with indicators computed. setParam and
 * onActive start polling, onInactive stops it, and loadMoreOldData restarts it in older-data mode
 * until one reply succeeds.
 */
package com.ixvario.market.livedata;

import android.util.Pair;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.IndicatorSetting;
import com.ixvario.market.model.TradingViewData;
import com.ixvario.market.model.TradingViewParam;
import com.ixvario.market.service.KlineService;
import com.ixvario.util.Constants;
import com.ixvario.util.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TradingViewLiveData extends MediatorLiveData<Resource<TradingViewData>> {
    private MutableLiveData<TradingViewParam> mParamLiveData = new MutableLiveData<>();
    private IndicatorSetting mIndicatorSetting = new IndicatorSetting();

    private Retrofit retrofit;
    private KlineService mKlineService;
    private Disposable mRequestTradingViewDataDisposable;

    /**
     * Read on the io thread at every tick to choose the window. It therefore stays true until the
     * first successful reply of an older-data run.
     */
    private boolean mLoadMoreOldData = false;   //是否正在请求更多的老数据

    /**
     * Keyed by param.getKey(), so switching back to an earlier parameter reuses its merged
     * history.
     */
    private HashMap<String, TradingViewDataWrapper> mTradingViewDataCache = new HashMap<>();

    public TradingViewLiveData() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.klineHost)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mKlineService = retrofit.create(KlineService.class);

        // A parameter change restarts polling only while observed; otherwise onActive starts it
        // later.
        addSource(mParamLiveData, param -> {
            if (hasActiveObservers()) {
                requestTradingViewData(false);
            }
        });
    }

    private synchronized TradingViewDataWrapper getTradingViewDataWrapper(TradingViewParam param) {
        String key = param.getKey();
        if (mTradingViewDataCache.containsKey(key)) {
            return mTradingViewDataCache.get(key);
        }

        TradingViewDataWrapper wrapper = new TradingViewDataWrapper(param);
        mTradingViewDataCache.put(key, wrapper);
        return wrapper;
    }

    /**
     * Divides b1 by b2 candle by candle. An empty list gives an empty history. Lists are aligned
     * at their newest end. For sizes 5 and 3, startInB1 is 2 and the pairs are (2,0), (3,1) and
     * (4,2).
     */
    private synchronized TradingViewData ratio2TradingData(TradingViewData b1, TradingViewData b2) {
        List<HistoryPrice> listB1 = b1.history_price;
        List<HistoryPrice> listB2 = b2.history_price;

        int count = Math.min(listB1.size(), listB2.size());

        TradingViewData b = new TradingViewData();
        b.param = b1.param;
        b.base = b1.base;
        b.quote = b1.quote;
        b.market = b1.market;
        b.intervalType = b1.intervalType;
        b.pre_has_more = b1.pre_has_more;

        // After the swap listB1 is the longer list; on equal sizes the lists are swapped too.
        // exchange records the swap, so each ratio still divides b1's candle by b2's and keeps
        // b1's date.
        boolean exchange = listB1.size() <= listB2.size();
        if (exchange) {
            List<HistoryPrice> temp = listB2;
            listB2 = listB1;
            listB1 = temp;
        }

        ArrayList<HistoryPrice> priceList = new ArrayList<>();
        int startInB1 = listB1.size() - listB2.size();
        for (int i = 0; i < count; i++) {
            HistoryPrice p2 = listB2.get(i);
            HistoryPrice p1 = listB1.get(startInB1 + i);

            // On a date mismatch, the whole longer list is searched for the shorter list's date.
            // If none matches, the previous ratio candle is repeated, or nothing is added when
            // none exists yet.
            if (p2.date != p1.date) {    //时间戳没有对齐
                int matched = -1;
                for (int k = 0; k < listB1.size(); k++) {
                    if (listB1.get(k).date == listB2.get(i).date) {
                        matched = k;
                        break;
                    }
                }
                if (matched >= 0) {
                    priceList.add(exchange ? ratioFunction(p2, listB1.get(matched)) : ratioFunction(listB1.get(matched), p2));
                } else {
                    if (priceList.size() > 0) {
                        priceList.add(priceList.get(priceList.size() - 1));
                    }
                }
            } else {
                priceList.add(exchange ? ratioFunction(p2, p1) : ratioFunction(p1, p2));
            }
        }

        b.history_price = priceList;

        return b;
    }

    /**
     * Dividing high by the other low and low by the other high gives the widest range. For p1 high
     * 10, low 8 and p2 high 4, low 2, the result has high 5 and low 2.
     */
    private synchronized HistoryPrice ratioFunction(HistoryPrice p1, HistoryPrice p2) {
        HistoryPrice p = new HistoryPrice();
        p.high = p1.high / p2.low;
        p.low = p1.low / p2.high;
        p.open = p1.open / p2.open;
        p.close = p1.close / p2.close;
        p.date = p1.date;
        return p;
    }

    private void requestTradingViewData(boolean loadMoreOldData) {
        TradingViewParam param = mParamLiveData.getValue();
        if (param == null) {
            return;
        }

        String baseName = param.base;
        String quoteName = param.quote;

        TradingViewDataWrapper wrapper = getTradingViewDataWrapper(param);
        // Disposing the previous chain keeps only one polling chain running.
        if (mRequestTradingViewDataDisposable != null && !mRequestTradingViewDataDisposable.isDisposed()) {
            mRequestTradingViewDataDisposable.dispose();
            mRequestTradingViewDataDisposable = null;
        }

        // A fresh request shows loading and then any cached history at once. An older-data request
        // leaves the current value visible.
        if (!loadMoreOldData) {
            //本地有数据，则先显示本地的
            setValue(Resource.loading());
            if (wrapper.haveData()) {
                setValue(Resource.success(wrapper.toTradingViewData(param)));
            }
        }

        mLoadMoreOldData = loadMoreOldData;
        // combineType 1 fetches the pair in one call. Other values fetch base and quote each
        // against USDT and combine them through ratio2TradingData.
        boolean ratio = param.combineType == 1;

        //每4秒轮询一次，失败后1秒重试
        mRequestTradingViewDataDisposable = Observable.interval(0L, 4L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(aLong -> {
                    Pair<Long, Long> timeSpan = wrapper.getNextTimeSpan(mLoadMoreOldData);
                    long start = timeSpan.first;
                    long end = timeSpan.second;
                    return ratio
                            ? mKlineService.getTradingViewData(baseName, quoteName, param.exchange, param.getServerIntervalType(), start, end, "app").execute().body()
                            : ratio2TradingData(
                            mKlineService.getTradingViewData(baseName, "USDT", param.exchange, param.getServerIntervalType(), start, end, "app").execute().body(),
                            mKlineService.getTradingViewData(quoteName, "USDT", param.exchange, param.getServerIntervalType(), start, end, "app").execute().body())
                            ;

                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(tradingViewData -> {
                    // Setting the error and then throwing passes the failure to retryWhen.
                    // Exceptions thrown by execute on the io thread take the same path.
                    if (tradingViewData.error_code != 0) {
                        setValue(Resource.error(tradingViewData));
                        throw new RuntimeException(tradingViewData.error_message);
                    }

                    // Merging happens on the main thread. calcIndicators runs on the returned
                    // copy, using whatever setting the field holds at that tick.
                    wrapper.mergeData(tradingViewData);
                    TradingViewData b = wrapper.toTradingViewData(param);
                    b.calcIndicators(mIndicatorSetting);
                    return b;
                })
                .retryWhen(avoidTooManyRequests -> avoidTooManyRequests.delay(1L, TimeUnit.SECONDS))
                .subscribe(s -> {
                    setValue(Resource.success(s));
                    // Clearing the flag makes later ticks poll for newer data from the stored last
                    // date.
                    mLoadMoreOldData = false;
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    public void loadMoreOldData() {
        // The flag stays set from the call until the first successful reply.
        if (mLoadMoreOldData) {   //只有一个在同时请求更多的老数据
            return;
        }

        requestTradingViewData(true);
    }

    @Override
    public void onActive() {
        super.onActive();
        // Each activation restarts polling, so any cached history is shown first.
        requestTradingViewData(false);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        // Polling stops here, but the wrapper cache is kept for the next activation.
        if (mRequestTradingViewDataDisposable != null && !mRequestTradingViewDataDisposable.isDisposed()) {
            mRequestTradingViewDataDisposable.dispose();
            mRequestTradingViewDataDisposable = null;
        }
    }

    public void setIndicatorSetting(IndicatorSetting indicatorSetting) {
        mIndicatorSetting = indicatorSetting;
    }

    /**
     * MutableLiveData.setValue must be called on the main thread. The mediator source then
     * triggers a fresh request.
     */
    public void setParam(TradingViewParam param) {
        mParamLiveData.setValue(param);
    }
}

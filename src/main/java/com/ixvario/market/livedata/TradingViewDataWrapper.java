/*
 * Keeps one date-ordered run of candles for a single chart parameter set and tells the poller
 * which time window to fetch next. getNextTimeSpan builds the window from the stored first and
 * last dates. mergeData folds each server reply into the list and refreshes those dates.
 * toTradingViewData hands out a copy labelled with the parameter's market fields. Before the first
 * merge both dates are zero, so the first window ends at the current time.
 */
package com.ixvario.market.livedata;

import android.util.Pair;

import com.ixvario.market.model.HistoryPrice;
import com.ixvario.market.model.TradingViewData;
import com.ixvario.market.model.TradingViewParam;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TradingViewDataWrapper {
    private TradingViewParam mParam;

    private long mStart = 0;
    private long mEnd = 0;

    private boolean mHasMoreOldData = true;
    private LinkedList<HistoryPrice> mHistoryPriceList = new LinkedList<>();

    public TradingViewDataWrapper(TradingViewParam param) {
        mParam = param;
    }

    /**
     * Window length in seconds. It is chosen from range when chartStyle is 2 and from the server
     * interval type otherwise. For "5m" it is 60*60*40 = 144000 seconds, which is 40 hours. Any
     * value not listed throws.
     */
    private long getOnceTimeSpan() {
        if (mParam.chartStyle == 2) {      //分时线
            switch (mParam.range) {
                case "1d":
                    return 86400L;
                case "7d":
                    return 86400 * 7L;
                case "30d":
                    return 86400 * 30L;
                case "1y":
                    return 86400 * 365L;
                case "all":
                    return 86400 * 365 * 5L;
                default:
                    throw new RuntimeException("unknown trading view line data range: " + mParam.interval);
            }
        } else {
            switch (mParam.getServerIntervalType()) {
                case "5m":
                    return 60 * 60 * 40L;
                case "15m":
                    return 60 * 60 * 120L;
                case "30m":
                    return 60 * 60 * 240L;
                case "1h":
                    return 60 * 60 * 20 * 24L;
                case "4h":
                    return 60 * 60 * 20 * 24 * 4L;
                case "8h":
                    return 60 * 60 * 20 * 24 * 8L;
                case "12h":
                    return 60 * 60 * 20 * 24 * 12L;
                case "1d":
                    return 60 * 60 * 20 * 24 * 24L;
                case "7d":
                    return 60 * 60 * 20 * 24 * 24 * 7L;
                case "30d":
                    return 60 * 60 * 20 * 24 * 24 * 30L;
                case "1m":
                    return 60 * 60 * 8L;
                default:
                    throw new RuntimeException("unknown trading view candle data interval: " + mParam.interval);
            }
        }
    }

    /**
     * Times are Unix seconds. With no data yet, mEnd is 0 and the window is (now - span, now).
     * Polling for newer data asks from the newest stored date up to now: mEnd 1000 and now 5000
     * give (1000, 5000). Loading older data gives (mStart - span, mStart).
     */
    public Pair<Long, Long> getNextTimeSpan(boolean loadMoreOldHistory) {
        long end = System.currentTimeMillis() / 1000;

        long rawEnd = mEnd;

        if (loadMoreOldHistory && mStart != 0) {
            end = mStart;
        }

        if (rawEnd == 0 || loadMoreOldHistory) {
            return new Pair<Long, Long>(end - getOnceTimeSpan(), end);
        } else {
            return new Pair<Long, Long>(rawEnd, end);
        }
    }

    public boolean haveData() {
        return mHistoryPriceList.size() > 0;
    }

    /**
     * Null or empty replies change nothing. Otherwise each reply candle is compared to the stored
     * first and last dates. Older candles are prepended, newer ones appended, a candle at the last
     * date replaces it, and candles in between are dropped. Stored 100, 200, 300 and reply 50,
     * 200, 300, 400 give 50, 100, 200, then the reply's 300 and 400.
     */
    public void mergeData(TradingViewData data) {
        if (data == null) {
            return;
        }
        List<HistoryPrice> upDatedPriceList = data.history_price;
        if (upDatedPriceList == null || upDatedPriceList.isEmpty()) {
            return;
        }
        List<HistoryPrice> priceListToMerge = data.history_price;

        if (mHistoryPriceList.isEmpty()) {
            mHistoryPriceList.addAll(priceListToMerge);
            // pre_has_more is taken only from the first reply and from replies that added older
            // candles, so newer-data polls leave it unchanged.
            mHasMoreOldData = data.pre_has_more;
        } else {
            long headTimestamp = mHistoryPriceList.getFirst().date;
            long tailTimestamp = mHistoryPriceList.getLast().date;
            LinkedList<HistoryPrice> headPriceList = new LinkedList<>();
            LinkedList<HistoryPrice> tailPriceList = new LinkedList<>();

            for (HistoryPrice p : priceListToMerge) {
                if (p.date < headTimestamp) {
                    headPriceList.addLast(p);
                } else if (p.date == tailTimestamp) {
                    mHistoryPriceList.removeLast();
                    tailPriceList.addLast(p);
                } else if (p.date > tailTimestamp) {
                    tailPriceList.addLast(p);
                }
            }

            if (!headPriceList.isEmpty()) {
                mHistoryPriceList.addAll(0, headPriceList);
                mHasMoreOldData = data.pre_has_more;
            }

            if (!tailPriceList.isEmpty()) {
                mHistoryPriceList.addAll(mHistoryPriceList.size(), tailPriceList);
            }
        }

        // These dates drive the next getNextTimeSpan. The list is non-empty here because a
        // non-empty reply was just merged.
        mStart = mHistoryPriceList.getFirst().date;
        mEnd = mHistoryPriceList.getLast().date;
    }

    /**
     * Market fields come from the wrapper's own parameter, and param is only attached. The list is
     * copied, so later merges do not alter data already handed out.
     */
    public TradingViewData toTradingViewData(TradingViewParam param) {
        TradingViewData data = new TradingViewData();
        data.base = mParam.base;
        data.quote = mParam.quote;
        data.market = mParam.exchange;
        data.intervalType = mParam.getServerIntervalType();
        data.history_price = new ArrayList<>(mHistoryPriceList);
        data.pre_has_more = mHasMoreOldData;

        data.param = param;

        return data;
    }
}

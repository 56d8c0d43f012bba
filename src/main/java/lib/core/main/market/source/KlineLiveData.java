package lib.core.main.market.source;

import com.ixvario.market.livedata.TradingViewLiveData;
import com.ixvario.market.model.TradingViewParam;
import com.ixvimex.portfolio.database.ticker.TradingPair;

/**
 * Candle source of the fullscreen K-line chart: the TradingView's candle poller, asked by pair
 * and interval code. Param is the request that a KlineData answers.
 */
public class KlineLiveData extends TradingViewLiveData {
    /**
     * The server interval of each interval code: 1 1h, 2 1d, 3 a week, 4 1m, 5 5m, 6 15m, 7 the
     * time line, 8 30m, 9 4h, 10 8h, 11 12h.
     */
    private static final String[] INTERVALS = {null, "1h", "1d", "7d", "1m", "5m", "15m", "time", "30m", "4h", "8h", "12h"};

    /**
     * The pair (market, base, quote) and the interval code the candles were asked for.
     */
    public static class Param {
        public String market;
        public String base;
        public String quote;
        public int interval;
    }

    /** The candles of a pair itself (not through USDT) at an interval code. */
    public static TradingViewParam toParam(TradingPair pair, int interval) {
        TradingViewParam param = new TradingViewParam();
        param.exchange = pair.market;
        param.base = pair.base;
        param.baseDisplay = pair.base;
        param.quote = pair.quote;
        param.interval = INTERVALS[interval];
        param.chartStyle = TradingViewParam.CHART_STYLE_CANDLE;
        param.combineType = 1;
        return param;
    }

    public void load(TradingPair pair, int interval) {
        setParam(toParam(pair, interval));
    }

    public void loadMore() {
        loadMoreOldData();
    }
}

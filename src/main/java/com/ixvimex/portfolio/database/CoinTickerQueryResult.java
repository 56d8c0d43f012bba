/*
 * Response holder for a list of MarketTicker rows, with a helper that turns each row into a new
 * CoinTicker stamped with a given timestamp.
 */
package com.ixvimex.portfolio.database;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.ticker.CoinTicker;

import app.core.common.coin.ticker.CoinTickerUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinTickerQueryResult implements IKeepClass {
    public String type;
    public String message;
    public List<MarketTicker> data;
    public String status;

    /**
     * Null or empty input gives an empty list. Otherwise each row yields one CoinTicker in input
     * order, and duplicates are not merged.
     */
    public static List<CoinTicker> convertDataToCoinTickers(List<MarketTicker> tickers, long timestamp) {

        List<CoinTicker> coinTickers = new ArrayList<>();
        if (tickers == null || tickers.isEmpty()) return coinTickers;

        for (MarketTicker ticker : tickers) {
            CoinTicker coinTicker = new CoinTicker();
            coinTicker.copyFrom(ticker, timestamp);
            // Set after copyFrom, so the normalized name replaces whatever was copied. Unlike the
            // BaseTicker conversion, the input row's market is left as it was.
            coinTicker.market = CoinTickerUtils.normalizeMarket(ticker.market);
            coinTickers.add(coinTicker);
        }
        return coinTickers;
    }
}

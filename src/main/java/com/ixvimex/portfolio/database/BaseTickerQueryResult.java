/*
 * Wraps a response whose data holds MarketTicker rows, and turns such rows into BaseTicker
 * entries. Rows are merged into one entry per market and base, each quote row filling the USD, BTC
 * or ETH price and change. Afterwards, "average" market entries get their missing BTC and ETH
 * prices by dividing their USD price by BTC's or ETH's average USD price.
 */
package com.ixvimex.portfolio.database;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.data.MarketTicker;

import app.core.common.coin.CoinPair;
import com.ixvimex.portfolio.database.ticker.BaseTicker;
import app.core.common.coin.ticker.CoinTickerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseTickerQueryResult implements IKeepClass {
    public String status;
    public String message;
    public DataWrapper data;

    public static final class DataWrapper implements IKeepClass {
        public List<MarketTicker> mbq;
    }

    /**
     * Passing a null type means only a "Wallet" market, not the type, switches to the
     * CoinPair-based key.
     */
    public static List<BaseTicker> convertToBaseTickers(List<MarketTicker> data) {
        return convertToBaseTickers(data, null);
    }

    // Fills missing BTC/ETH prices of average-market tickers from their USD price
    private static void resolveAverageTickerResult(List<BaseTicker> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // These hold the USD prices of the first average BTC and average ETH entries; 0 means none
        // was found.
        double btc = 0;
        double eth = 0;
        for (BaseTicker ticker : list) {
            if (Double.compare(btc, 0.0) == 0 && ticker.getBase().equals("BTC") && (ticker.market).equals("average")) {
                btc = ticker.usdPrice;
            }

            if (Double.compare(eth, 0.0) == 0 && ticker.getBase().equals("ETH") && ticker.market.equals("average")) {
                eth = ticker.usdPrice;
            }
        }

        // Stablecoins are fixed at 1.0 USD before their BTC and ETH prices are derived, so they
        // divide as 1.0. For example, with BTC at 50000 USD, USDT gets a btcPrice of 1/50000 =
        // 0.00002.
        for (BaseTicker ticker : list) {
            if (ticker.market.equals("average")) {
                if (ticker.getBase().equals("USD") || ticker.getBase().equals("USDT") || ticker.getBase().equals("WUSD")) {
                    ticker.usdPrice = 1.0;
                }

                if (ticker.getBase().equals("BTC")) {
                    ticker.btcPrice = 1.0;
                } else {
                    // This guard avoids dividing by zero when no average BTC entry exists. The
                    // inner check keeps any price already set by a BTC-quoted row and only fills a
                    // price of exactly 0.
                    if (Double.compare(btc, 0.0) != 0) {
                        if (Double.compare(ticker.btcPrice, 0.0) == 0) {
                            ticker.btcPrice = ticker.usdPrice / btc;
                        }
                    }
                }
                if (ticker.getBase().equals("ETH")) {
                    ticker.ethPrice = 1.0;
                } else {
                    if (Double.compare(eth, 0.0) != 0) {
                        if (Double.compare(ticker.ethPrice, 0.0) == 0) {
                            ticker.ethPrice = ticker.usdPrice / eth;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or empty input gives a new empty list. The result comes from a HashMap, so its order
     * does not follow the input order.
     */
    public static List<BaseTicker> convertToBaseTickers(List<MarketTicker> data, @Nullable String type) {
        Map<String, BaseTicker> tickerMap = new HashMap<>();

        if (data == null || data.isEmpty()) {
            return new ArrayList<>(tickerMap.values());
        }
        for (MarketTicker ticker : data) {
            // This writes the normalized market back into the caller's MarketTicker objects.
            ticker.market = CoinTickerUtils.normalizeMarket(ticker.market);
            String base;
            // For the wallet type, or a "Wallet" market, the key uses the string CoinPair.of
            // builds from base and full_name instead of the bare base.
            if (TextUtils.equals("Wallet", type) || TextUtils.equals("Wallet", ticker.market)) {
                base = CoinPair.of(ticker.base, ticker.full_name).toString();
            } else {
                base = ticker.base;
            }
            // The key is market and base joined with no separator; for example, "average" and
            // "BTC" give "averageBTC".
            BaseTicker baseTicker = tickerMap.get(ticker.market + base);
            if (baseTicker == null) {
                baseTicker = new BaseTicker();
                baseTicker.market = ticker.market;
                baseTicker.setBase(base);
                tickerMap.put(baseTicker.market + base, baseTicker);
            }

            // Each row fills one quote. A later row with the same quote overwrites the earlier
            // one, and rows with any other quote only create the entry.
            if ("USD".equals(ticker.quote)) {
                baseTicker.usdPrice = ticker.price;
                baseTicker.usdChange = ticker.change_percent;
            } else if ("BTC".equals(ticker.quote)) {
                baseTicker.btcPrice = ticker.price;
                baseTicker.btcChange = ticker.change_percent;
            } else if ("ETH".equals(ticker.quote)) {
                baseTicker.ethPrice = ticker.price;
                baseTicker.ethChange = ticker.change_percent;
            }

            // Applied after the quote row, so a coin's price in its own unit is 1.0 whatever the
            // row said.
            if (base.equals("WUSD") || base.equals("USDT") || base.equals("USD")) {
                baseTicker.usdPrice = 1.0;
            }

            if (base.equals("BTC")) {
                baseTicker.btcPrice = 1.0;
            } else if (base.equals("ETH")) {
                baseTicker.ethPrice = 1.0;
            }
        }

        ArrayList<BaseTicker> baseTickers = new ArrayList<>(tickerMap.values());
        // Runs after every row is merged, so the average BTC and ETH USD prices are final.
        resolveAverageTickerResult(baseTickers);
        return baseTickers;
    }
}

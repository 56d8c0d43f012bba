/*
 * One ticker row for a base and quote pair in a market, with price range, change, volumes, a fiat
 * figure, a timestamp, and values in BTC and ETH.
 */
package com.ixvimex.portfolio.ui.main.watchlist.market;

import com.ixvimex.baselib.IKeepClass;

public class WatchListMarketFetchData$Result implements IKeepClass
{
    public String market;
    public String base;
    public String full_name;
    public String quote;

    public double price;
    public double high;
    public double low;
    public double change_percent;
    /**
     * 交易量
     */
    public double volume;
    /**
     * 交易量
     */
    public double volume_to;

    public double fiat;

    public long timestamp;
    /**
     * base在btc中的价值.
     */
    public double BTCValue;
    /**
     * base在Eth中的价值.
     */
    public double ETHValue;
}

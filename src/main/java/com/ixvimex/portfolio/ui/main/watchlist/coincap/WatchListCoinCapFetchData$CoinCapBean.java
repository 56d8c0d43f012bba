/*
 * One coin's row of coin cap data: rank, names, price, price changes over periods from one hour to
 * 180 days, supply figures and 24-hour volume.
 */
package com.ixvimex.portfolio.ui.main.watchlist.coincap;

import com.ixvimex.baselib.IKeepClass;

public final class WatchListCoinCapFetchData$CoinCapBean implements IKeepClass
{
    public int rank;
    public String name;
    public String symbol;
    public String local_name;
    public double price;
    public double change_percent;
    public double change_percent_1h;
    public double change_percent_7d;
    public double change_percent_30d;
    public double change_percent_90d;
    public double change_percent_180d;
    public double circulate;
    public double supply;
    public double volume_24h;
}

/*
 * Market-wide totals: overall cap, coin and market counts, and cap changes over periods from one
 * hour to 30 days.
 */
package com.ixvimex.portfolio.ui.main.watchlist.coincap;

import com.ixvimex.baselib.IKeepClass;

public final class WatchListCoinCapFetchData$MarketCapBean implements IKeepClass
{
    public double cap_total;
    public int coin_count;
    public double cap_change_percent_1h;
    public double cap_change_percent_24h;
    public double cap_change_percent_7d;
    public double cap_change_percent_30d;
    public int market_count;
}

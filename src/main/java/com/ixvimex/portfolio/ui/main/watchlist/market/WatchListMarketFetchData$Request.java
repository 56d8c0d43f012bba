/*
 * Holds the single market name that a market data request carries.
 */
package com.ixvimex.portfolio.ui.main.watchlist.market;

import com.ixvimex.baselib.IKeepClass;

public final class WatchListMarketFetchData$Request implements IKeepClass
{
    public String market;
}

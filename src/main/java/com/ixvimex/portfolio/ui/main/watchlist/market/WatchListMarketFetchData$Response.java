/*
 * Market response envelope: a type, a status code, a message and a list of result rows.
 */
package com.ixvimex.portfolio.ui.main.watchlist.market;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class WatchListMarketFetchData$Response implements IKeepClass
{
    public String type;
    public int code;
    public String message;
    public List<WatchListMarketFetchData$Result> data;
}

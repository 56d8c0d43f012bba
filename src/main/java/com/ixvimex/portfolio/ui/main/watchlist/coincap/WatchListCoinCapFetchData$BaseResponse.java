/*
 * Common envelope fields, a status code and a message, shared by coin cap responses.
 */
package com.ixvimex.portfolio.ui.main.watchlist.coincap;

import com.ixvimex.baselib.IKeepClass;

public class WatchListCoinCapFetchData$BaseResponse implements IKeepClass
{
    public int code;
    public String message;
}

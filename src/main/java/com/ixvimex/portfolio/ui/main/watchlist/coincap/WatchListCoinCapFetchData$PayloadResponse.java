/*
 * Adds a typed data payload to the base code and message.
 */
package com.ixvimex.portfolio.ui.main.watchlist.coincap;

public final class WatchListCoinCapFetchData$PayloadResponse<T> extends WatchListCoinCapFetchData$BaseResponse
{
    public T data;
}

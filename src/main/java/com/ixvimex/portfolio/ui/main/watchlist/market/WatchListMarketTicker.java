/*
 * Ticker that copies every field of a result and adds an exchangeRate, which the constructor
 * leaves at 0.0 until a caller sets it. getFiatPrice combines fiat with that rate through
 * ParseUtils.multiply, so it depends on the rate having been assigned first.
 */
package com.ixvimex.portfolio.ui.main.watchlist.market;

import androidx.annotation.NonNull;

import app.core.common.util.ParseUtils;

public final class WatchListMarketTicker extends WatchListMarketFetchData$Result
{
    public double exchangeRate;

    public WatchListMarketTicker(@NonNull WatchListMarketFetchData$Result result)
    {
        market = result.market;
        base = result.base;
        quote = result.quote;
        price = result.price;
        high = result.high;
        low = result.low;
        change_percent = result.change_percent;
        volume = result.volume;
        fiat = result.fiat;
        timestamp = result.timestamp;
        BTCValue = result.BTCValue;
        ETHValue = result.ETHValue;
        full_name = result.full_name;
        volume_to = result.volume_to;
    }

    public double getFiatPrice()
    {
        return ParseUtils.multiply(fiat, exchangeRate);
    }
}

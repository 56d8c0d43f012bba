/*
 * Describes one symbol: its code and name, base and quote currencies, minimum and maximum sizes
 * and increments kept as decimal text, and whether trading is enabled.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfigV2$Symbol implements IKeepClass {

    public String  symbol;

    public String  name;

    public String  baseCurrency;

    public String  quoteCurrency;

    public String  baseMinSize;

    public String  quoteMinSize;

    public String  baseMaxSize;

    public String  quoteMaxSize;

    public String  baseIncrement;

    public String  quoteIncrement;

    public String  priceIncrement;

    public boolean enableTrading;
}

/*
 * Public-field holder for one base/quote ticker: price, low, high, volume and change percent.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public class ExchangeRateTicker implements IKeepClass {
    public double low;
    public double high;
    public double volume;
    public String base;
    public double price;
    public String quote;
    public double change_percent;
}

/*
 * Holds one price value and the timestamp it belongs to.
 */
package com.ixvimex.portfolio.data;

import com.ixvimex.baselib.IKeepClass;

public class MarketAveragePrice implements IKeepClass {
    public double price;
    public long timestamp;
}

/*
 * Free and locked amounts of one asset, parsed as doubles.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BinanceConfig$Balance implements IKeepClass {
    public String asset;
    public double free, locked;
}

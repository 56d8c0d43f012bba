/*
 * A trading symbol with its commodity and currency codes and a lot value stored as a double.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class HitbtcConfig$Symbol implements IKeepClass {
    public String symbol;
    public String commodity;
    public String currency;
    public double lot;
}

/*
 * Asset entry holding the coin symbol plus the balance and frozen amount, both kept as strings.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinParkConfig$Asset implements IKeepClass {
    public String coin_symbol;
    public String balance;
    public String freeze;
}

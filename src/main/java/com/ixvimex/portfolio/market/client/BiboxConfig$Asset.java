/*
 * One coin's balance and frozen amount, both kept as strings.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BiboxConfig$Asset implements IKeepClass {
    public String freeze;
    public String coin_symbol;
    public String balance;
}

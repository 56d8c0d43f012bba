/*
 * Balance entry that holds a currency code and its numeric balance.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BittrexConfig$Balance implements IKeepClass {

    public String Currency;
    public double Balance;
}

/*
 * Deposit entry holding the currency, the amount as a double and the last-update time as a raw
 * string.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BittrexConfig$Deposit implements IKeepClass {

    public String Currency;
    public double Amount;
    public String LastUpdated;
}

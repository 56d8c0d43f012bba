/*
 * One coin type with its balance and freezeBalance, both held as doubles.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfig$Balance implements IKeepClass {

    public String  coinType;

    public double  balance;

    public double  freezeBalance;
}

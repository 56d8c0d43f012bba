/*
 * Has the same two fields as BittrexConfig$Balance and is held inside BittrexConfig$BalanceV2Data.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BittrexConfig$BalanceV2 implements IKeepClass {
    public String Currency;
    public double Balance;
}

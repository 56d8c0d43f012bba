/*
 * A currency code with its balance stored as a double.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class HitbtcConfig$BalancePayment implements IKeepClass {
    public String currency_code;
    public double balance;
}

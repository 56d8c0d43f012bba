/*
 * A currency code with its cash and reserved amounts, both stored as doubles.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class HitbtcConfig$BalanceTrading implements IKeepClass {
    public String currency_code;
    public double cash;
    public double reserved;
}

/*
 * Pairs a Symbol with its Total, which is stored as a double.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CryptopiaConfig$BalanceData implements IKeepClass {
    public String Symbol;
    public double Total;
}

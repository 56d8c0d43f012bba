/*
 * Per-currency balance with available and frozen parts, and every amount kept as a string.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class FcoinConfig$Balance implements IKeepClass {
    public String balance;
    public String currency;
    public String available;
    public String frozen;
}

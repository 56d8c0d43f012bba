/*
 * Plain holder that pairs a market with a base asset; the empty constructor leaves both fields
 * null and the other constructor fills both.
 */
package com.ixvimex.portfolio.push.smart;

import com.ixvimex.baselib.IKeepClass;

@SuppressWarnings({"unused", "RedundantThrows", "RedundantSuppression"})
public final class SmartBalanceInfo implements IKeepClass {
    public String market;
    public String base;

    public SmartBalanceInfo() {
    }

    public SmartBalanceInfo(String market, String base) {
        this.market = market;
        this.base = base;
    }
}

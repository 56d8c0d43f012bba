/*
 * Plain field holder for a balance alarm on a market and a base/quote pair, carrying value, price,
 * percentage change and currency.
 */
package com.ixvimex.portfolio.push.smart;

import com.ixvimex.baselib.IKeepClass;

@SuppressWarnings({"unused", "RedundantThrows", "RedundantSuppression"})
public final class BalanceAlarmData implements IKeepClass {
    public String market;
    public double value;
    public double price;
    public double change_percent;
    public String currency;
    public String base;
    public String quote;
}

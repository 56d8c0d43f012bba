/*
 * Plain holder for one currency code and its balance, kept as text.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class HuobiProConfig$Balance implements IKeepClass {

    public String  currency;

    public String  balance;
}

/*
 * Currency code with its balance held as text, not a number.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class QuoineConfig$Balance implements IKeepClass {

    public String  currency;

    public String  balance;
}

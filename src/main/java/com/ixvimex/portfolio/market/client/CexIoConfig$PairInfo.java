/*
 * One trading pair, given by its two symbol strings.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CexIoConfig$PairInfo implements IKeepClass {
    public String symbol1;
    public String symbol2;
}

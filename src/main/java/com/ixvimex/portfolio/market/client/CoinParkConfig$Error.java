/*
 * Error payload holding a code and a message, both as strings.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinParkConfig$Error implements IKeepClass {
    public String code;
    public String msg;
}

/*
 * Numeric error code and message returned when a request fails.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BinanceConfig$ErrorResponse implements IKeepClass {
    public int code;
    public String msg;
}

/*
 * Result flag, int code and message shared by the responses extending it.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class GateIoConfig$BaseResponse implements IKeepClass {
    public boolean result;
    public int code;
    public String message;
}

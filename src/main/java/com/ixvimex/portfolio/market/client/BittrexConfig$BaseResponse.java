/*
 * Base response carrying a success flag and a message, left non-final so subclasses can add a
 * payload.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class BittrexConfig$BaseResponse implements IKeepClass {
    public boolean success;
    public String message;
}

/*
 * Payload-free envelope with a timestamp, code, msg text and success flag;
 * KucoinConfig$BaseResponse adds data.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class KucoinConfig$EmptyResponse implements IKeepClass {

    public long    timestamp;

    public String  code;

    public String  msg;

    public boolean success;
}

/*
 * Base response holding an integer code and a message text.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class ZbConfig$BaseResponse implements IKeepClass {

    public int     code;

    public String  message;
}

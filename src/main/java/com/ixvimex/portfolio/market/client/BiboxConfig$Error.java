/*
 * Error code and message from a failed response, both as text.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BiboxConfig$Error implements IKeepClass {
    public String code;
    public String msg;
}

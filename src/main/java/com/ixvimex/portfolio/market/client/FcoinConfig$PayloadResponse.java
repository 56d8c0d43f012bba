/*
 * Wraps a payload of type T with an int status and a msg.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class FcoinConfig$PayloadResponse<T> implements IKeepClass {
    public int status;
    public String msg;
    public T data;
}

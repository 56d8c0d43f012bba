/*
 * Generic response whose data field holds a list of T.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class CoinbaseConfig$BaseResponse<T> implements IKeepClass {
    public List<T> data;
}

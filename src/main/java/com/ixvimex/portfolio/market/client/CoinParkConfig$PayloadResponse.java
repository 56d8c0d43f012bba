/*
 * Response that holds an error object and a list of results of type T.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class CoinParkConfig$PayloadResponse<T> implements IKeepClass {
    public CoinParkConfig$Error error;
    public List<T> result;
}

/*
 * Generic response that carries a list of typed results next to an error object.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class BiboxConfig$PayloadResponse<T> implements IKeepClass {
    public List<T> result;
    public BiboxConfig$Error error;
}

/*
 * Adds a typed result payload to the code and message base.
 */
package com.ixvimex.portfolio.market.client;

public final class ZbConfig$PayloadResponse<T> extends ZbConfig$BaseResponse {

    public T   result;
}

/*
 * Adds a typed data payload to the timestamp, code, msg and success fields.
 */
package com.ixvimex.portfolio.market.client;

public final class KucoinConfig$BaseResponse<T> extends KucoinConfig$EmptyResponse {

    public T   data;
}

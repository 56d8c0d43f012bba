/*
 * Response with a typed data payload next to the inherited status and message.
 */
package com.ixvimex.portfolio.market.client;

public final class BithumbConfig$PayloadResponse<T> extends BithumbConfig$BaseResponse {
    public T data;
}

/*
 * Adds an untyped result element to the error-carrying base response.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonElement;

public final class KrakenConfig$AuthorizeResponse extends KrakenConfig$BaseResponse {

    public JsonElement     result;
}

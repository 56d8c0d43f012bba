/*
 * Adds an OkexConfig$Info payload to the result and error_code fields.
 */
package com.ixvimex.portfolio.market.client;

public final class OkexConfig$UserInfo extends OkexConfig$BaseResponse {

    public OkexConfig$Info    info;
}

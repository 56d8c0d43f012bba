/*
 * Response whose result field carries a list of T, alongside the inherited success flag and
 * message.
 */
package com.ixvimex.portfolio.market.client;

import java.util.List;

public final class BittrexConfig$AuthorizeResponse<T> extends BittrexConfig$BaseResponse {

    public List<T> result;
}

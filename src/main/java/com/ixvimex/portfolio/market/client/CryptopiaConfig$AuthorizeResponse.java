/*
 * Success flag and Error, plus a Data list whose element type is T.
 */
package com.ixvimex.portfolio.market.client;

import java.util.List;

public final class CryptopiaConfig$AuthorizeResponse<T> extends CryptopiaConfig$BaseResponse {
    public List<T> Data;
}

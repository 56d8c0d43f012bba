/*
 * Envelope holding an integer success flag and a data payload, which must be a PayloadResponse
 * subtype.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BitbankCCConfig$BaseResponse<T extends BitbankCCConfig$PayloadResponse> implements IKeepClass {

    public T data;
    public int success;
}

/*
 * Envelope with a code text and a typed data payload.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfigV2$BaseResponse<T> implements IKeepClass {

    public String  code;

    public T       data;
}

/*
 * Carries only the error text, in the message field.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinbaseProConfig$ErrorResponse implements IKeepClass {
    public String message;
}

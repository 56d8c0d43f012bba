/*
 * Carries only the error text, in its message field.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class GdaxConfig$ErrorResponse implements IKeepClass {
    public String message;
}

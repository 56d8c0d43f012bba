/*
 * Response base with a boolean result flag and an integer error_code.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class OkexConfig$BaseResponse implements IKeepClass {

    public boolean result;

    public int     error_code;
}

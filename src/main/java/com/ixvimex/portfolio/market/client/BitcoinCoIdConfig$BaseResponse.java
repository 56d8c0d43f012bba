/*
 * Integer success flag and error text shared by response types.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class BitcoinCoIdConfig$BaseResponse implements IKeepClass {

    public int success;
    public String error;
}

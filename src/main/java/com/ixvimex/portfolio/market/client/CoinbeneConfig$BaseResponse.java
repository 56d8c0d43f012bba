/*
 * Status and description strings shared by the responses that extend it.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class CoinbeneConfig$BaseResponse implements IKeepClass {
    public String status;
    public String description;
}

/*
 * Success flag and Error text inherited by the authorized response type.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public class CryptopiaConfig$BaseResponse implements IKeepClass {
    public boolean Success;
    public String Error;
}

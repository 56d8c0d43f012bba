/*
 * Request body naming a base currency, a quote currency and an exchange.
 */
package com.ixvimex.portfolio.account;

import com.ixvimex.baselib.IKeepClass;

public class UploadFavorParam implements IKeepClass {
    public String base;
    public String quote;
    public String exchange;
}

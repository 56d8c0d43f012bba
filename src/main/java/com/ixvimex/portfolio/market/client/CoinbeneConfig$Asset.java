/*
 * Names one asset and keeps its total amount as a string.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinbeneConfig$Asset implements IKeepClass {
    public String asset;
    public String total;
}

/*
 * Wrapper whose result field holds a CoinParkConfig$AssetResult.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CoinParkConfig$AssetWrapper implements IKeepClass {
    public CoinParkConfig$AssetResult result;
}

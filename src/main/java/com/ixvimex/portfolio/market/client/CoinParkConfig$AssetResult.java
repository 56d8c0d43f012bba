/*
 * Holds the assets_list of CoinParkConfig$Asset entries.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class CoinParkConfig$AssetResult implements IKeepClass {
    public List<CoinParkConfig$Asset> assets_list;
}

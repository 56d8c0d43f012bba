/*
 * Holds the list of asset entries returned by an asset query.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class BiboxConfig$AssetResult implements IKeepClass {
    public List<BiboxConfig$Asset> assets_list;
}

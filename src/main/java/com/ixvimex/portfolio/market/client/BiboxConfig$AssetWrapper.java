/*
 * Outer envelope whose result field holds the asset list result.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BiboxConfig$AssetWrapper implements IKeepClass {
    public BiboxConfig$AssetResult result;
}

/*
 * Wraps the list of symbols read under the symbols field.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class HitbtcConfig$SymbolResponse implements IKeepClass {
    public List<HitbtcConfig$Symbol> symbols;
}

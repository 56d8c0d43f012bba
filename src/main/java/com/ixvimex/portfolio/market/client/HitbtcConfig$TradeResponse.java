/*
 * Holds the list of trades read under the trades field.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class HitbtcConfig$TradeResponse implements IKeepClass {
    public List<HitbtcConfig$Trade> trades;
}

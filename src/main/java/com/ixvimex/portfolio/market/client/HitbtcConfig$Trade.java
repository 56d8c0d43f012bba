/*
 * One executed trade with a long id and timestamp, symbol and side strings, and price, quantity
 * and fee as doubles.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class HitbtcConfig$Trade implements IKeepClass {
    public long tradeId;
    public long timestamp;

    public String symbol;
    public String side;

    public double execPrice;
    public double execQuantity;
    public double fee;
}

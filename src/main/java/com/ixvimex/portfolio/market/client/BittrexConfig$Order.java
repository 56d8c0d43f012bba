/*
 * Order entry with its identifiers and type as strings, its quantity, remaining quantity, unit
 * price and commission as doubles, and its timestamp left unparsed.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BittrexConfig$Order implements IKeepClass {

    public String OrderUuid;
    public String Exchange;
    public String OrderType;
    public double Quantity;
    public double QuantityRemaining;
    public double PricePerUnit;
    public double Commission;
    public String TimeStamp;
}

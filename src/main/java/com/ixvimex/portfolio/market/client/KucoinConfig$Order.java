/*
 * Plain holder for one order record: direction and dealDirection, coin type and pair, price,
 * value, amount, fee and feeRate as doubles, two id strings and a creation time.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfig$Order implements IKeepClass {

    public String  direction;

    public String  dealDirection;

    public String  coinType;

    public String  coinTypePair;

    public double  dealPrice;

    public double  dealValue;

    public double  amount;

    public String  orderOid;

    public String  oid;

    public double  fee;

    public double  feeRate;

    public long    createdAt;
}

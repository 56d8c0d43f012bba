/*
 * One order record: side, symbol and cancelExist flag, dealFunds, dealSize and fee as text, plus
 * fee currency, client id and creation time.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfigV2$Order implements IKeepClass {

    public String  side;

    public String  symbol;

    public boolean cancelExist;

    public String  dealFunds;

    public String  dealSize;

    public long    createdAt;

    public String  clientOid;

    public String  fee;

    public String  feeCurrency;
}

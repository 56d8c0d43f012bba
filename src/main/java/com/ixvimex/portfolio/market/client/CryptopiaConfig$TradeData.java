/*
 * One trade row with an int id, type and market strings, amount, total and fee as doubles, and a
 * string timestamp.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CryptopiaConfig$TradeData implements IKeepClass {
    public int TradeId;
    public String Type;
    public String Market;
    public double Amount;
    public double Total;
    public double Fee;
    public String TimeStamp;
}

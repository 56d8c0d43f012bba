/*
 * One transaction with its currency, amount and fee as doubles, and status and timestamp left as
 * strings.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class CryptopiaConfig$TransactionData implements IKeepClass {
    public String Currency;
    public double Amount;
    public double Fee;
    public String Status;
    public String Timestamp;
}

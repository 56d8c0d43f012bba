/*
 * One wallet record: amount and fee as doubles, coin type, type and status as text, and a creation
 * time.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class KucoinConfig$WalletRecord implements IKeepClass {

    public double  amount;

    public double  fee;

    public String  coinType;

    public String  type;

    public String  status;

    public long    createdAt;
}

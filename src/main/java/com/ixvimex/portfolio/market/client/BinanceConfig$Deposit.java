/*
 * One deposit record: the asset, its amount and the insertion time as a long.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BinanceConfig$Deposit implements IKeepClass {
    public String asset;
    public long insertTime;
    public double amount;
}

/*
 * Account snapshot: a list of per-asset balances plus the update time as a long.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class BinanceConfig$AccountResponse implements IKeepClass {
    public long updateTime;
    public List<BinanceConfig$Balance> balances;
}

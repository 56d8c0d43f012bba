/*
 * Wraps the list of ZbConfig$Coin entries, null until assigned.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import java.util.List;

public final class ZbConfig$CoinResult implements IKeepClass {

    public List<ZbConfig$Coin>      coins;
}

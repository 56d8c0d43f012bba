/*
 * Wrapper whose only field holds one BittrexConfig$BalanceV2 entry.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

public final class BittrexConfig$BalanceV2Data implements IKeepClass {
    public BittrexConfig$BalanceV2 Balance;
}

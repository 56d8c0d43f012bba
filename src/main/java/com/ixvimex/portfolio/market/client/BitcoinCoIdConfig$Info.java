/*
 * Account info holding two BitcoinCoIdBalances sets, one under balance and one under balance_hold.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import app.core.common.market.exchange.BitcoinCoIdBalances;

public final class BitcoinCoIdConfig$Info implements IKeepClass {

    public BitcoinCoIdBalances balance;
    public BitcoinCoIdBalances balance_hold;
}

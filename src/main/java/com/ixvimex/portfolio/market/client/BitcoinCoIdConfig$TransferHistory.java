/*
 * Transfer history split into deposit and withdraw entries, each held as a BitcoinCoIdTransfers
 * set.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;

import app.core.common.market.exchange.BitcoinCoIdTransfers;

public final class BitcoinCoIdConfig$TransferHistory implements IKeepClass {

    public BitcoinCoIdTransfers deposit;
    public BitcoinCoIdTransfers withdraw;
}

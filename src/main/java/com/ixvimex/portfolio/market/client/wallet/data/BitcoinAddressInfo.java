/*
 * Plain data holder for a Bitcoin address lookup, with an error text and a final balance as a
 * double.
 */
package com.ixvimex.portfolio.market.client.wallet.data;

import com.ixvimex.baselib.IKeepClass;

public final class BitcoinAddressInfo implements IKeepClass {
    public String error;

    public double final_balance;
}

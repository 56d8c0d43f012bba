/*
 * Pairs an address string with the coin type it belongs to.
 */
package com.ixvimex.walletcore.data;

import com.ixvimex.walletcore.coin.CoinType;

public class CoinAddress {
    public CoinType coinType;
    public String address;
}

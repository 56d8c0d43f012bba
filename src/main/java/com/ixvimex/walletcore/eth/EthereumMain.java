/*
 * Ether's coin type, kept as one shared instance created when the class loads, with 18 decimals
 * and a 21000 gas limit for a plain transfer.
 */
package com.ixvimex.walletcore.eth;

import com.ixvimex.walletcore.coin.EthereumFamily;

import java.math.BigInteger;

public class EthereumMain extends EthereumFamily {
    private static final EthereumMain instance = new EthereumMain();

    private EthereumMain() {
        id = "ethereum.main";
        name = "Ethereum";
        fullName = "Ethereum";
        symbol = "ETH";
        unitExponent = 18;
        gasLimit = BigInteger.valueOf(21000);
    }

    public static EthereumMain get() {
        return instance;
    }
}

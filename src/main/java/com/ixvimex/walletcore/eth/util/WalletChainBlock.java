package com.ixvimex.walletcore.eth.util;

/**
 * The chain's latest block; blockNumber is a hex string such as "0x10d4f".
 */
public class WalletChainBlock {
    public String blockNumber;
}

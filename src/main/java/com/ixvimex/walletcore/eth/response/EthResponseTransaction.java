package com.ixvimex.walletcore.eth.response;

/**
 * A transaction the node knows, as the wallet backend returns it by hash.
 */
public class EthResponseTransaction {
    public String hash;
}

/*
 * Base class for Ethereum coin types. Its constructor sets the ethereum URI scheme and the
 * hardened account path for every subclass; each subclass then fills in the id, names, unit
 * exponent, gas limit and, for tokens, the contract address.
 */
package com.ixvimex.walletcore.coin;

import com.google.common.collect.ImmutableList;

import org.bitcoinj.crypto.ChildNumber;

import java.math.BigInteger;

/**
 * Ether and the ERC-20 tokens: all share the Ethereum account m/44'/60'/0'.
 */
public abstract class EthereumFamily extends CoinType {
    protected String contractAddress;
    /**
     * Gas units allowed for a send, set by each subclass.
     */
    protected BigInteger gasLimit;

    protected EthereumFamily() {
        uriScheme = "ethereum";
        bip44Path = ImmutableList.of(new ChildNumber(44, true), new ChildNumber(60, true), ChildNumber.ZERO_HARDENED);
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public BigInteger getGasLimit() {
        return gasLimit;
    }
}

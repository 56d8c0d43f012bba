/*
 * A token's coin type is built through get, which passes every value to the private constructor.
 * The Ethereum path and URI scheme come from the EthereumFamily constructor, which runs before
 * this one assigns the token's fields.
 */
package com.ixvimex.walletcore.eth;

import com.ixvimex.walletcore.coin.EthereumFamily;

import java.math.BigInteger;

/**
 * An ERC-20 token, sent by calling its contract from the Ethereum account.
 */
public class EthereumErc20Token extends EthereumFamily {
    private EthereumErc20Token(String id, String name, String symbol, int unitExponent, BigInteger gasLimit, String contractAddress, String fullName) {
        this.id = id;
        this.name = name;
        this.symbol = symbol;
        this.unitExponent = unitExponent;
        // Each token sets its own gas limit, whereas ether's is fixed at 21000.
        this.gasLimit = gasLimit;
        this.contractAddress = contractAddress;
        this.fullName = fullName;
    }

    public static EthereumErc20Token get(String id, String name, String symbol, int unitExponent, BigInteger gasLimit, String contractAddress, String fullName) {
        return new EthereumErc20Token(id, name, symbol, unitExponent, gasLimit, contractAddress, fullName);
    }
}

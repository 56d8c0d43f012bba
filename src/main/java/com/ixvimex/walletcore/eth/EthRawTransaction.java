/*
 * Holds the fields of an Ethereum transaction and is built only through its two factories: one for
 * a plain ether transfer with empty data, and one that carries call data.
 */
package com.ixvimex.walletcore.eth;

import java.math.BigInteger;

/**
 * An unsigned Ethereum transaction, posted as JSON for estimates. The signer fills v, r and s.
 */
public class EthRawTransaction {
    public BigInteger nonce;
    public BigInteger gasPrice;
    public BigInteger gasLimit;
    public String to;
    public BigInteger value;
    public String data;
    /**
     * Marked transient so Gson leaves the signature fields out of the JSON, and estimate requests
     * carry only the unsigned fields.
     */
    public transient BigInteger v;
    public transient BigInteger r;
    public transient BigInteger s;

    private EthRawTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit, String to, BigInteger value, String data) {
        this.nonce = nonce;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
        this.to = to;
        this.value = value;
        this.data = data;
    }

    public static EthRawTransaction createEtherTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit, String to, BigInteger value) {
        // Empty data means a plain value transfer with no contract call.
        return new EthRawTransaction(nonce, gasPrice, gasLimit, to, value, "");
    }

    public static EthRawTransaction createTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit, String to, BigInteger value, String data) {
        return new EthRawTransaction(nonce, gasPrice, gasLimit, to, value, data);
    }

    public BigInteger getNonce() {
        return nonce;
    }
}

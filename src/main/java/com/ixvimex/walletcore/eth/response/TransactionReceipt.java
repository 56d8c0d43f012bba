/*
 * Holds the hash of the transaction that a receipt belongs to.
 */
package com.ixvimex.walletcore.eth.response;

public class TransactionReceipt {
    private String transactionHash;

    public String getTransactionHash() {
        return transactionHash;
    }
}

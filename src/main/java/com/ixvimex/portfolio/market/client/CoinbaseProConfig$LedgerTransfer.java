/*
 * Transfer entry whose transfer_type can also be an inverted direction or "fork".
 */
package com.ixvimex.portfolio.market.client;

public final class CoinbaseProConfig$LedgerTransfer extends CoinbaseProConfig$Ledger {
    /**
     * e.g., deposit, withdraw
     */
    public String transfer_type;
}

/*
 * Ledger entry for a conversion, adding the conversion_id taken from details.
 */
package com.ixvimex.portfolio.market.client;

public final class CoinbaseProConfig$LedgerConversion extends CoinbaseProConfig$Ledger {
    public String conversion_id;
}

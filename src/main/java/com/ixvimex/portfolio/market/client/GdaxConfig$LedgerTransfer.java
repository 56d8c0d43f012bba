/*
 * Transfer entry whose transfer_type can also be a flipped direction or "fork".
 */
package com.ixvimex.portfolio.market.client;

public final class GdaxConfig$LedgerTransfer extends GdaxConfig$Ledger {
    /**
     * e.g., deposit, withdraw
     */
    public String transfer_type;
}

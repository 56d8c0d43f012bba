/*
 * Ledger entry for conversions, holding the conversion_id read from details.
 */
package com.ixvimex.portfolio.market.client;

public final class GdaxConfig$LedgerConversion extends GdaxConfig$Ledger {
    public String conversion_id;
}

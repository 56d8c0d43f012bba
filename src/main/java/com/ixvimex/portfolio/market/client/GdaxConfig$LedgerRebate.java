/*
 * Rebate entry with no fields beyond created_at, type and amount.
 */
package com.ixvimex.portfolio.market.client;

public final class GdaxConfig$LedgerRebate extends GdaxConfig$Ledger {
}

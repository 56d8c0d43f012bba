/*
 * Rebate entry. It adds nothing beyond created_at, type and amount.
 */
package com.ixvimex.portfolio.market.client;

public final class CoinbaseProConfig$LedgerRebate extends CoinbaseProConfig$Ledger {
}

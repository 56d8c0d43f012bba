/*
 * Entry for match or fee rows, with order and product ids from details.
 */
package com.ixvimex.portfolio.market.client;

public final class CoinbaseProConfig$LedgerMatch extends CoinbaseProConfig$Ledger {

    public String order_id;

    public String product_id;

}

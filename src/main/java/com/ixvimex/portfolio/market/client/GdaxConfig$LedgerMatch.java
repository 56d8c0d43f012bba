/*
 * Entry for match and fee rows, holding the order and product ids from details.
 */
package com.ixvimex.portfolio.market.client;

public final class GdaxConfig$LedgerMatch extends GdaxConfig$Ledger {

    public String order_id;

    public String product_id;

}

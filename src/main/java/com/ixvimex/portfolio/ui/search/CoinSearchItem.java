package com.ixvimex.portfolio.ui.search;

/**
 * A coin found by a search: its symbol and full name; or, for the watch-list search, an exchange.
 */
public class CoinSearchItem {
    public String symbol;
    public String fullName;
    public String exchange;
}

package com.ixvimex.portfolio.ui.search;

/**
 * A coin found by a search: its symbol and full name.
 */
public class CoinSearchItem {
    public String symbol;
    public String fullName;
}

package com.ixvimex.portfolio.ui.watchlist.search;

/** The screen that hosts a search result page. */
public interface SearchPage {
    /** The user works with the results: the search field gives up its focus. */
    void onClearSearch();
}

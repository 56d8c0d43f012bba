package com.ixvimex.portfolio.ui.search;

import java.util.ArrayList;
import java.util.List;

/** What a search for the keyword found. */
public class SearchResult {
    public String keyword;
    public final List<CoinSearchItem> items = new ArrayList<>();
}

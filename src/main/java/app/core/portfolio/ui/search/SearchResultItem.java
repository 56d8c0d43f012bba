package app.core.portfolio.ui.search;

/**
 * A coin picked from the search results: its symbol and full name.
 */
public class SearchResultItem {
    private final String symbol;
    private final String name;

    public SearchResultItem(String symbol, String name) {
        this.symbol = symbol;
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }
}

package app.portfolio.core.ui.main.wallet.model;

/**
 * A coin in the send/receive picker; an item without id pads the last row.
 */
public class NavigationCoinItem {
    private String id;
    private String symbol;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

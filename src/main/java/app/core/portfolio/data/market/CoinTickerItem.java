package app.core.portfolio.data.market;

/**
 * One coin pair found by a search: the coin's symbol and name, the quote currency and the pair.
 */
public class CoinTickerItem {
    public String coinSymbol;
    public String coinName;
    public String currency;
    public String pairSymbol;
}

package app.core.portfolio.market.ticker;

/**
 * One row of a coin's ticker list: its ticker on one market (the average ticker too), with the
 * USD rate of the user's currency (rate), that currency (userId, unset on USD markets) and, when
 * the pair is a favourite, its id and position.
 */
public class CoinTickerItem {
    public String base;
    public String market;
    public String quote;
    public String fullName;
    public double high;
    public double low;
    public double volume;
    public double price;
    public double fiat;
    public double changePercent;
    public double rate;
    public String userId;
    public int favoriteId;
    public int favoriteSortIndex;
}

package base.shared.app.model.ticker;

/**
 * A coin's ticker on one market ("average" for the mean of all markets): averagePrice is the price
 * in USD, currentPrice the rate of USD in the user's currency, changeRate the 24h change (0.034 is
 * 3.4%).
 */
public class CoinTickerItem {
    public String symbol;
    public String quote;
    public String exchange;
    public String coinName;
    public String priceSource;
    public double currentPrice;
    public double averagePrice;
    public double changeRate;
}

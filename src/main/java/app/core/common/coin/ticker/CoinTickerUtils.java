package app.core.common.coin.ticker;

/**
 * Market names as the ticker tables keep them.
 */
public class CoinTickerUtils {

    /** The average market is stored as "average", whatever case the server sends it in. */
    public static String normalizeMarket(String market) {
        return "average".equalsIgnoreCase(market) ? "average" : market;
    }

    /** The average market prices every coin in USD. */
    public static boolean isUsdMarket(String market) {
        return "average".equalsIgnoreCase(market);
    }
}

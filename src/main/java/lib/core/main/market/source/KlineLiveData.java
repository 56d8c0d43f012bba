package lib.core.main.market.source;

/**
 * Candle source of the fullscreen K-line chart. Param is the request that a KlineData answers.
 */
public class KlineLiveData {
    /**
     * The pair (market, base, quote) and the interval code the candles were asked for.
     */
    public static class Param {
        public String market;
        public String base;
        public String quote;
        public int interval;
    }
}

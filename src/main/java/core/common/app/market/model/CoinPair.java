package core.common.app.market.model;

/** A coin: its symbol (base) and full name, which tells coins of the same symbol apart. */
public class CoinPair {
    public final String base;
    public final String fullName;

    public CoinPair(String base, String fullName) {
        this.base = base;
        this.fullName = fullName;
    }
}

package app.core.common.coin;

import android.text.TextUtils;

/**
 * A coin as symbol plus full name, written as one id: "BTC", or "BTC(bitcoin)" when the full name
 * tells apart coins that share a symbol.
 */
public class CoinPair {
    public final String symbol;
    public final String fullName;

    private CoinPair(String symbol, String fullName) {
        this.symbol = symbol;
        this.fullName = fullName;
    }

    public static CoinPair of(String symbol, String fullName) {
        return new CoinPair(symbol, fullName);
    }

    public static CoinPair parse(String id) {
        int open = id == null ? -1 : id.indexOf('(');
        if (open < 0 || !id.endsWith(")")) return new CoinPair(id, null);
        return new CoinPair(id.substring(0, open), id.substring(open + 1, id.length() - 1));
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(fullName) ? symbol : symbol + "(" + fullName + ")";
    }
}

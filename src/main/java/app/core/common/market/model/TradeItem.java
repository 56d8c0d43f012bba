package app.core.common.market.model;

import com.ixvimex.baselib.IKeepClass;

/**
 * A trade of symbol1 against symbol2: amount of symbol1, counter amount and fee in symbol2, time in
 * epoch seconds.
 */
public final class TradeItem implements IKeepClass {
    public final String symbol1;
    public final String symbol2;
    public String id;
    public String type;
    public long time;
    public double amount;
    public double counterAmount;
    public double counterFee;

    public TradeItem(String symbol1, String symbol2) {
        this.symbol1 = symbol1;
        this.symbol2 = symbol2;
    }
}

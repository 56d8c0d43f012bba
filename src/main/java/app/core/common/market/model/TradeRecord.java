package app.core.common.market.model;

import com.ixvimex.baselib.IKeepClass;

/**
 * A trade between baseSymbol and quoteSymbol; time in epoch seconds.
 */
public final class TradeRecord implements IKeepClass {
    public long id;
    public long time;
    public String baseSymbol;
    public String quoteSymbol;
    public double baseAmount;
    public double quoteAmount;
    public double fee;
}

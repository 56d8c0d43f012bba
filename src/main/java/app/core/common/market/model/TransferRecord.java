package app.core.common.market.model;

import com.ixvimex.baselib.IKeepClass;

/**
 * A deposit or withdrawal of one currency; time in epoch seconds.
 */
public final class TransferRecord implements IKeepClass {
    public long id;
    public long time;
    public String currency;
    public double amount;
    public double fee;
}

package app.shared.core.model.record;

/**
 * A stored manual order as the record list hands it to the editors: type 2 exchange, 3 fiat,
 * 4 mined, 5 ico; times in seconds; actionWay is the side of its primary entry.
 */
public class ManualOrderInfo {
    public int type;
    public String tradeId;
    public String baseCoin;
    public String quoteCoin;
    public String marketName;
    public String feeCoin;
    public double amount;
    public double total;
    public double fee;
    public long times;
    public int actionWay;
}

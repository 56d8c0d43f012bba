package app.shared.core.model;

/**
 * One trade or transfer of a manual record. type: 0 buy, 1 sell, 2 deposit, 3 withdraw; time in
 * seconds; coin is the traded (base) or moved coin, quote the other side of a trade.
 */
public class OrderInfo {
    public long time;
    public int type;
    public String tradeId;
    public String coin;
    public String quote;
    public double amount;
    public double total;
    public double fee;
    public String feeCoin;
}

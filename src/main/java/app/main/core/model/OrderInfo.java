package app.main.core.model;

/**
 * A filled order of an exchange account; sideFlag 0 is a buy, 1 a sell.
 */
public class OrderInfo {
    public long timestamp;
    public int sideFlag;
    public double amount;
    public String base;
    public String quote;
    public String id;
    public double cost;
    public double fee;
    public String feecoin;
}

package app.main.core.model;

/**
 * One currency's total held on an exchange account, as of timestamp (seconds).
 */
public class BalanceInfo {
    public long timestamp;
    public String currency;
    public double total;
}

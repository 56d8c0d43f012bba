package app.main.core.model;

/**
 * A deposit (withdrawFlag 0) or withdrawal (1) of an exchange account.
 */
public class TransferInfo {
    public int withdrawFlag;
    public long timestamp;
    public String currency;
    public double amount;

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}

package com.ixvimex.walletcore.database.pending_order;

/**
 * A sent transaction the history does not list yet. amount is in 1e-8 units of the coin,
 * timestamp in seconds.
 */
public class PendingOrder {
    public String hash;
    public String coinid;
    public String symbol;
    public String from;
    public String to;
    public long amount;
    public long nounce;
    public long timestamp;
}

package core.common.app.wallet;

/**
 * A coin wallet's history rows: status 0 for a transaction sent from here and not yet mined, 1 for
 * one the wallet backend lists. Amounts are in 1e-8 coin, the fee in 1e-8 ETH, times in seconds.
 */
public final class TransactionHistory {
    private TransactionHistory() {
    }

    public static class Item {
        public int status;
        public String hash;
        public Record record = new Record();
    }

    public static class Record {
        public Info info = new Info();
    }

    public static class Info {
        public String from;
        public String to;
        public String symbol;
        public boolean success;
        public long amount;
        public long fee;
        public long timestamp;
        public int blockNumber;
    }
}

package app.core.common.util;

/** A mutable count shared by the steps of one Rx chain (retries, countdown seconds). */
public class RetryCounter {
    public int count;

    public RetryCounter() {
    }

    public RetryCounter(int count) {
        this.count = count;
    }
}

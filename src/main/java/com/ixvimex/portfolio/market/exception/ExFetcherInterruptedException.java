/*
 * Final exception that passes a message, a cause, or both straight to NetworkResponseException; it
 * skips MarketResponseException, so it has no exchange, path or HTTP fields.
 */
package com.ixvimex.portfolio.market.exception;

import com.ixvimex.portfolio.exception.NetworkResponseException;

public final class ExFetcherInterruptedException extends NetworkResponseException {

    public ExFetcherInterruptedException(String message) {
        super(message);
    }

    public ExFetcherInterruptedException(String message, Throwable previous) {
        super(message, previous);
    }

    public ExFetcherInterruptedException(Throwable throwable) {
        super(throwable);
    }
}

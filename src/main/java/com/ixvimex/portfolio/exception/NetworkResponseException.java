/*
 * Checked exception offering the usual three Exception constructors: message only, message with
 * cause, or cause only.
 */
package com.ixvimex.portfolio.exception;

public class NetworkResponseException extends Exception {
    public NetworkResponseException(String message) {
        super(message);
    }

    public NetworkResponseException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkResponseException(Throwable cause) {
        super(cause);
    }
}

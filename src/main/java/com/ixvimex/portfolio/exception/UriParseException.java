/*
 * Final checked exception that cannot be subclassed. It is built from a message, a cause, or both.
 */
package com.ixvimex.portfolio.exception;

public final class UriParseException extends Exception {
    public UriParseException(String message) {
        super(message);
    }

    public UriParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public UriParseException(Throwable cause) {
        super(cause);
    }
}

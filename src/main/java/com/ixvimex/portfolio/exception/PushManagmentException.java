/*
 * Checked exception that takes only a message and has no way to attach a cause.
 */
package com.ixvimex.portfolio.exception;

public class PushManagmentException extends Exception {
    public PushManagmentException(String message) {
        super(message);
    }
}

/*
 * Captures the result of one call as an HTTP code, a body and an error message, with one
 * constructor for a thrown failure and one for a received response.
 */
package com.app.livedata.network;

import java.io.IOException;

import retrofit2.Response;

/**
 * The outcome of one call: the body on success, else an error message.
 */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        // A failure that has no response gets code 500, so isSuccessful() reports false.
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        // A non-2xx response keeps a null body even if the server sent one; that text goes to
        // errorMessage instead.
        body = response.isSuccessful() ? response.body() : null;
        String message = null;
        if (!response.isSuccessful()) {
            try {
                // An IOException while reading the error body leaves message null, which falls
                // through to the status message.
                message = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException ignored) {
            }
            // For example, a 404 with an empty error body yields the response's status message.
            if (message == null || message.isEmpty()) {
                message = response.message();
            }
        }
        errorMessage = message;
    }

    public boolean isSuccessful() {
        // Success is the half-open range [200, 300).
        return code >= 200 && code < 300;
    }
}

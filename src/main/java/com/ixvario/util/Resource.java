package com.ixvario.util;

import com.ixvimex.livedata.network.Status;

/**
 * A state tag plus a payload. loading() always carries null data, while error() keeps whatever
 * data the caller passes. status mirrors state for the screens that read Status, and message
 * carries an error's text.
 */
public class Resource<T> {
    public final State state;
    public final T data;
    public final Status status;
    public final String message;

    private Resource(State state, T data) {
        this(state, data, null);
    }

    private Resource(State state, T data, String message) {
        this.state = state;
        this.data = data;
        this.status = Status.valueOf(state.name());
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(State.SUCCESS, data);
    }

    public static <T> Resource<T> error(T data) {
        return new Resource<>(State.ERROR, data);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(State.ERROR, data, message);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(State.LOADING, null);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(State.LOADING, data);
    }

    public enum State {
        LOADING,
        SUCCESS,
        ERROR
    }
}

package com.ixvario.util;

/**
 * A state tag plus a payload. loading() always carries null data, while error() keeps whatever
 * data the caller passes.
 */
public class Resource<T> {
    public final State state;
    public final T data;

    private Resource(State state, T data) {
        this.state = state;
        this.data = data;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(State.SUCCESS, data);
    }

    public static <T> Resource<T> error(T data) {
        return new Resource<>(State.ERROR, data);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(State.LOADING, null);
    }

    public enum State {
        LOADING,
        SUCCESS,
        ERROR
    }
}

package com.ixvario.util;

/**
 * A callback with one argument and no result, invoked through call().
 */
public interface Action1<T> {
    void call(T t);
}

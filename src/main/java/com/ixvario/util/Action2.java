package com.ixvario.util;

/**
 * A callback with two arguments and no result, invoked through call().
 */
public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}

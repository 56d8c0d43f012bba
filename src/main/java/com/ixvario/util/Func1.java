package com.ixvario.util;

/**
 * A function of one argument, invoked through call().
 */
public interface Func1<T, R> {
    R call(T t);
}

/*
 * A callback that takes no arguments and returns nothing.
 */
package com.ixvario.util;

public interface Action0 {
    void call();
}

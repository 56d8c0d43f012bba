package com.ixvimex.baselib;

/**
 * Marker interface.
 */
public interface IKeepClass {
}

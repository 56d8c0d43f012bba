package com.ixvimex.livedata.network;

/**
 * Load state carried by a Resource; screens read its data only on SUCCESS.
 */
public enum Status {

    SUCCESS,
    ERROR,
    LOADING
}

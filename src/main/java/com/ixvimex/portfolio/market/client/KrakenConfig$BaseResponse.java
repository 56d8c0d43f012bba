/*
 * Keeps the error element untyped; getErrorMessage gives its JSON text, e.g. [] for an empty
 * array, or null when absent.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;

public class KrakenConfig$BaseResponse implements IKeepClass {

    public JsonElement     error;

    public String getErrorMessage() {
        return (error != null) ? error.toString() : null;
    }
}

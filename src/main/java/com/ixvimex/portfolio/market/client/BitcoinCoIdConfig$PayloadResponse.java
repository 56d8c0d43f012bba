/*
 * Typed payload read from the JSON key "return", which Java cannot use as a field name.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.annotations.SerializedName;

public final class BitcoinCoIdConfig$PayloadResponse<T> extends BitcoinCoIdConfig$BaseResponse {

    @SerializedName("return")
    public T returnKey;
}

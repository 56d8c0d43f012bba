/*
 * Reads a symbol's base and quote currency codes from the base-currency and quote-currency keys,
 * ignoring any other keys.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class HuobiProConfig$Symbol implements IKeepClass {

    public String  base;

    public String  quote;

    /**
     * A missing key throws NullPointerException; a non-object input or non-primitive value throws
     * IllegalStateException.
     */
    @NonNull
    public static HuobiProConfig$Symbol deserialize(@NonNull JsonElement json) throws JsonSyntaxException {
        JsonObject obj = json.getAsJsonObject();

        HuobiProConfig$Symbol symbol = new HuobiProConfig$Symbol();
        symbol.base = obj.get("base-currency").getAsJsonPrimitive().getAsString();
        symbol.quote = obj.get("quote-currency").getAsJsonPrimitive().getAsString();

        return symbol;
    }
}

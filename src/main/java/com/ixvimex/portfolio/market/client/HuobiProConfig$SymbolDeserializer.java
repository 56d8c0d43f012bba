/*
 * Gson adapter for HuobiProConfig$Symbol that ignores the requested type and context and forwards
 * the element to the static deserialize, letting its exceptions pass through unchanged.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class HuobiProConfig$SymbolDeserializer
    implements JsonDeserializer<HuobiProConfig$Symbol> {

    @Override
    public HuobiProConfig$Symbol deserialize(JsonElement json,
                                Type typeOfT,
                                JsonDeserializationContext context)
        throws JsonParseException {

        return HuobiProConfig$Symbol.deserialize(json);
    }
}

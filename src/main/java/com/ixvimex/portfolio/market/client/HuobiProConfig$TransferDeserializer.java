/*
 * Gson adapter for HuobiProConfig$Transfer that ignores the requested type and context and
 * forwards the element to the static deserialize, whose exceptions pass through unchanged.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class HuobiProConfig$TransferDeserializer
    implements JsonDeserializer<HuobiProConfig$Transfer> {

    @Override
    public HuobiProConfig$Transfer deserialize(JsonElement json,
                                Type typeOfT,
                                JsonDeserializationContext context)
        throws JsonParseException {

        return HuobiProConfig$Transfer.deserialize(json);
    }
}

/*
 * Gson adapter for movements that delegates to BitfinexConfig$Movement.deserialize, which reads
 * the fields by array position. The type and context arguments are unused. It has to be registered
 * before Gson can decode an array of arrays into movement objects.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class BitfinexConfig$MovementDeserializer implements JsonDeserializer<BitfinexConfig$Movement>, IKeepClass {

    @Override
    public BitfinexConfig$Movement deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return BitfinexConfig$Movement.deserialize(json);
    }
}

/*
 * Gson adapter that passes the whole JSON element to BitstampConfig$Transaction.deserialize. It
 * ignores the declared type and the context, so a JsonParseException from that parse reaches
 * Gson's caller.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class BitstampConfig$TransactionDeserializer implements JsonDeserializer<BitstampConfig$Transaction> {
    @Override
    public BitstampConfig$Transaction deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return BitstampConfig$Transaction.deserialize(json);
    }
}

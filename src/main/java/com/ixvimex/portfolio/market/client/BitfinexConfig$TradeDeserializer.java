/*
 * Gson adapter for trades that delegates to BitfinexConfig$Trade.deserialize, which picks fields
 * out of a positional array. The type and context arguments are unused. It has to be registered
 * for Gson to turn each inner array of a trade list into a trade object.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class BitfinexConfig$TradeDeserializer implements JsonDeserializer<com.ixvimex.portfolio.market.client.BitfinexConfig$Trade>, IKeepClass {

    @Override
    public com.ixvimex.portfolio.market.client.BitfinexConfig$Trade deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return BitfinexConfig$Trade.deserialize(json);
    }
}

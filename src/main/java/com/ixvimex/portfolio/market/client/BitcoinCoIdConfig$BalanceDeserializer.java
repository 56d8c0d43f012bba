/*
 * Gson deserializer that passes the raw JSON element to BitcoinCoIdBalances.fromJson, so that type
 * is built by its own parser instead of by field reflection. The type and context arguments are
 * ignored. It applies only once it is registered for that type, through
 * GsonBuilder.registerTypeAdapter or a JsonAdapter annotation.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import app.core.common.market.exchange.BitcoinCoIdBalances;

import java.lang.reflect.Type;

public final class BitcoinCoIdConfig$BalanceDeserializer implements JsonDeserializer<BitcoinCoIdBalances> {

    @Override
    public BitcoinCoIdBalances deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        return BitcoinCoIdBalances.fromJson(json);
    }
}

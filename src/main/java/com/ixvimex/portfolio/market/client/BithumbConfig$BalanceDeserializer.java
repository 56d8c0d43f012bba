/*
 * Gson deserializer that passes the raw JSON element to BithumbBalances.fromJson, so balances are
 * built by that type's own parser instead of by field reflection. The type and context arguments
 * are ignored. It applies only once it is registered for BithumbBalances through
 * GsonBuilder.registerTypeAdapter or a JsonAdapter annotation.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import app.core.common.market.exchange.BithumbBalances;

import java.lang.reflect.Type;

public final class BithumbConfig$BalanceDeserializer implements JsonDeserializer<BithumbBalances> {

    @Override
    public BithumbBalances deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return BithumbBalances.fromJson(json);
    }
}

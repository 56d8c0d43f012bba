package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import app.core.common.market.exchange.GateIoBalances;

import java.lang.reflect.Type;

/**
 * Gson adapter that hands the whole element to GateIoBalances.fromJson. typeOfT and context are ignored.
 */
public final class GateIoConfig$AssetDeserializer implements JsonDeserializer<GateIoBalances> {
    @Override
    public GateIoBalances deserialize(final JsonElement json, final Type typeOfT,
                          final JsonDeserializationContext context) throws JsonParseException {
        return GateIoBalances.fromJson(json);
    }
}

package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import e.c.c.k2.i4.r0;

import java.lang.reflect.Type;

/**
 * Gson adapter that hands the whole element to r0.a. typeOfT and context are ignored.
 */
public final class GateIoConfig$AssetDeserializer implements JsonDeserializer<r0> {
    @Override
    public r0 deserialize(final JsonElement json, final Type typeOfT,
                          final JsonDeserializationContext context) throws JsonParseException {
        return r0.a(json);
    }
}

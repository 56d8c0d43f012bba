/*
 * Gson adapter that passes the whole JSON element to CexIoConfig$BalanceArray.deserialize. It
 * ignores the declared type and the context, so any exception from that parse reaches Gson's
 * caller.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class CexIoConfig$BalanceDeserializer implements JsonDeserializer<CexIoConfig$BalanceArray> {

    @Override
    public CexIoConfig$BalanceArray deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return CexIoConfig$BalanceArray.deserialize(json);
    }
}

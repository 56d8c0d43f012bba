/*
 * Gson adapter that forwards the element to OkexFunds.deserialize, ignoring type and context, so
 * OkexConfig$Info.funds is built by that method once the adapter is registered.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import app.common.core.market.okex.OkexFunds;

import java.lang.reflect.Type;

public final class OkexConfig$FundDeserializer
    implements JsonDeserializer<OkexFunds> {

    @Override
    public OkexFunds deserialize(JsonElement element, Type type, JsonDeserializationContext context)
        throws JsonParseException {

        return OkexFunds.deserialize(element);
    }
}

/*
 * Gson adapter for the abstract ledger type that forwards each element to the static
 * Ledger.deserialize, ignoring typeOfT and context. Its JsonSyntaxException propagates as a
 * JsonParseException subclass.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class GdaxConfig$LedgerDeserializer implements JsonDeserializer<GdaxConfig$Ledger>, IKeepClass {
    @Override
    public GdaxConfig$Ledger deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        return GdaxConfig$Ledger.deserialize(json);
    }
}

/*
 * Gson adapter for the abstract ledger type that hands each element to the static
 * Ledger.deserialize and ignores typeOfT and context. The JsonSyntaxException thrown there
 * propagates, since it is a JsonParseException subclass.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class CoinbaseProConfig$LedgerDeserializer implements JsonDeserializer<CoinbaseProConfig$Ledger>,
        IKeepClass {
    @Override
    public CoinbaseProConfig$Ledger deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        return CoinbaseProConfig$Ledger.deserialize(json);
    }
}

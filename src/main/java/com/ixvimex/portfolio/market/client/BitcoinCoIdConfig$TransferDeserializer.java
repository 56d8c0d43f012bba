/*
 * Gson deserializer that passes the raw JSON element to BitcoinCoIdTransfers.fromJson, so transfer
 * lists are built by that type's own parser instead of by field reflection. The type and context
 * arguments are ignored. It applies only once it is registered for that type, through
 * GsonBuilder.registerTypeAdapter or a JsonAdapter annotation.
 */
package com.ixvimex.portfolio.market.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import app.core.common.market.exchange.BitcoinCoIdTransfers;

import java.lang.reflect.Type;

public final class BitcoinCoIdConfig$TransferDeserializer implements JsonDeserializer<BitcoinCoIdTransfers> {

    @Override
    public BitcoinCoIdTransfers deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        return BitcoinCoIdTransfers.fromJson(json);
    }
}

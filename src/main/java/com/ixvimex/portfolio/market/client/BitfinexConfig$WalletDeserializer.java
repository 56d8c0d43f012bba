/*
 * Gson adapter for wallets that delegates to BitfinexConfig$Wallet.deserialize, which reads the
 * fields by array position. The type and context arguments are unused. It has to be registered
 * before Gson decodes wallet arrays.
 */
package com.ixvimex.portfolio.market.client;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class BitfinexConfig$WalletDeserializer implements JsonDeserializer<BitfinexConfig$Wallet>, IKeepClass {

    @Override
    public BitfinexConfig$Wallet deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return BitfinexConfig$Wallet.deserialize(json);
    }
}

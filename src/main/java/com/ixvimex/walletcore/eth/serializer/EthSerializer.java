/*
 * Groups the Gson adapters for BigInteger, which are meant to be registered on a Gson builder. The
 * private constructor keeps anyone from creating an instance of the holder.
 */
package com.ixvimex.walletcore.eth.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigInteger;

/**
 * Gson adapters for Ethereum quantities: written as "0x" hex, read from "0x" hex or decimal.
 */
public final class EthSerializer {
    private EthSerializer() {
    }

    public static class BigIntegerDeserializer implements JsonDeserializer<BigInteger> {
        @Override
        public BigInteger deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            String value = json.getAsString();
            // A value with the 0x prefix is read as hex, and one without it as decimal, so "0x1a"
            // and "26" both give 26; an empty or non-numeric string throws NumberFormatException.
            return value.startsWith("0x") ? new BigInteger(value.substring(2), 16) : new BigInteger(value);
        }
    }

    public static class BigIntegerSerializer implements JsonSerializer<BigInteger> {
        @Override
        public JsonElement serialize(BigInteger src, Type typeOfSrc, JsonSerializationContext context) {
            // Written as lowercase hex without leading zeros: 26 gives "0x1a" and zero gives
            // "0x0".
            return new JsonPrimitive("0x" + src.toString(16));
        }
    }
}

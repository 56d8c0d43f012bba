package com.ixvimex.portfolio;

import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads ["x","y"] into Pair(x, y), ignoring extra elements. An array of fewer than two throws
 * IndexOutOfBoundsException.
 */
public class CoinMarketPairManager$PairDeserializer implements JsonDeserializer<Pair<String, String>> {
        @Override
        public Pair<String, String> deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
            JsonArray array = json.getAsJsonArray();
            Pair<String, String> pair = new Pair<>(array.get(0).getAsString(),
                    array.get(1).getAsString());
            return pair;
        }
    }

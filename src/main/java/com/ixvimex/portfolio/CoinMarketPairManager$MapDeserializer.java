package com.ixvimex.portfolio;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an array of two-string arrays into a map: [["a","b"],["c","d"]] gives {a=b, c=d}. A
 * repeated key keeps its last value, and elements past the second are ignored.
 */
public class CoinMarketPairManager$MapDeserializer implements JsonDeserializer<Map<String, String>> {
        @Override
        public Map<String, String> deserialize(JsonElement json, Type typeOfT,
                                               JsonDeserializationContext context) throws JsonParseException {
            JsonArray exchangeArray = json.getAsJsonArray();
            Map<String, String> convertedMap = new HashMap<>();

            for (int i = 0; i < exchangeArray.size(); ++i) {
                // An entry that is not an array throws IllegalStateException.
                JsonArray pairArray = exchangeArray.get(i).getAsJsonArray();
                convertedMap.put(pairArray.get(0).getAsString(), pairArray.get(1).getAsString());
            }

            return convertedMap;
        }
    }

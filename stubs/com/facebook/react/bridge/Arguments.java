// React Native stand-in: makes bridge maps and arrays, and turns them into plain Java values and JSON.
package com.facebook.react.bridge;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableNativeArray makeNativeArray(List<?> list) {
        WritableNativeArray array = new WritableNativeArray();
        if (list != null) {
            for (Object v : list) push(array, v);
        }
        return array;
    }

    private static void push(WritableArray array, Object v) {
        if (v == null) array.pushNull();
        else if (v instanceof Boolean) array.pushBoolean((Boolean) v);
        else if (v instanceof Number) array.pushDouble(((Number) v).doubleValue());
        else if (v instanceof ReadableMap) array.pushMap((ReadableMap) v);
        else if (v instanceof ReadableArray) array.pushArray((ReadableArray) v);
        else if (v instanceof List) array.pushArray(makeNativeArray((List<?>) v));
        else array.pushString(v.toString());
    }

    /** Maps and arrays become HashMap and ArrayList; other values stay as they are. */
    static Object toJava(Object value) {
        if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
        if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
        if (value instanceof Map) {
            Map<Object, Object> map = new java.util.LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(e.getKey(), toJava(e.getValue()));
            return map;
        }
        return value;
    }

    /** A value as JS would receive it, written as JSON. */
    public static String toJson(Object value) {
        return new Gson().toJson(toJava(value));
    }

    /** A JSON value as JS would pass it: objects become maps, arrays become arrays, numbers doubles. */
    public static Object fromJson(String json) {
        return fromJson(JsonParser.parseString(json));
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            WritableMap map = createMap();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
                Object v = fromJson(entry.getValue());
                String k = entry.getKey();
                if (v == null) map.putNull(k);
                else if (v instanceof Boolean) map.putBoolean(k, (Boolean) v);
                else if (v instanceof Double) map.putDouble(k, (Double) v);
                else if (v instanceof ReadableMap) map.putMap(k, (ReadableMap) v);
                else if (v instanceof ReadableArray) map.putArray(k, (ReadableArray) v);
                else map.putString(k, (String) v);
            }
            return map;
        }
        if (e.isJsonArray()) {
            WritableArray array = createArray();
            for (JsonElement item : (JsonArray) e) push(array, fromJson(item));
            return array;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsDouble();
        return p.getAsString();
    }
}

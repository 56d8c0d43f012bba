/*
 * Holds one currency configuration entry (base, market, quote and a modification time) and
 * converts collections of entries to and from a JSON array with Gson. Both fromJson and toJson
 * pass through collection2Map, which keys entries by base and keeps only the first entry seen for
 * each base. A JSON round trip therefore drops duplicate bases, and the output order follows
 * HashMap iteration rather than input order. Failures are absorbed: bad input yields an empty map,
 * and a serialisation error yields an empty string.
 */
package com.ixvimex.portfolio.market.processor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CurrencyCfg implements IKeepClass {

    private long timestamp;

    public static final String DISABLE = "BU_DISABLE";

    public String base;

    public String market;

    public String quote;

    @NonNull
    private static Map<String, CurrencyCfg> collection2Map(@Nullable Collection<CurrencyCfg> itemCollection) {
        Map<String, CurrencyCfg> ret = new HashMap<>();
        if (itemCollection != null && !itemCollection.isEmpty()) {
            String key;
            for (CurrencyCfg itemCurrencyCfg : itemCollection) {
                key = itemCurrencyCfg.base;
                if (ret.containsKey(key)) {
                    continue;
                }
                ret.put(key, itemCurrencyCfg);
            }
        }
        return ret;
    }

    @NonNull
    public static Map<String, CurrencyCfg> fromJson(@Nullable String jsonStr) {
        Map<String, CurrencyCfg> ret = new HashMap<>();
        // Null or "" returns the empty map without invoking Gson.
        if (TextUtils.isEmpty(jsonStr)) {
            return ret;
        }
        try {
            Gson gson = new GsonBuilder().create();
            List<CurrencyCfg> list = gson.fromJson(jsonStr,
                    new TypeToken<List<CurrencyCfg>>() {
                    }.getType());
            // collection2Map accepts a null list and returns an empty map; if parsing throws, this
            // line is never reached and ret stays empty.
            ret.putAll(collection2Map(list));
        } catch (Exception e) {
        }
        return ret;
    }

    @NonNull
    public static String toJson(@Nullable Collection<CurrencyCfg> collectionIn) {
        // Returns the same "" that fromJson treats as empty input, so an empty collection
        // round-trips to an empty map.
        if (collectionIn == null || collectionIn.isEmpty()) {
            return "";
        }
        Map<String, CurrencyCfg> map = collection2Map(collectionIn);
        List<CurrencyCfg> list = new ArrayList<>();
        // The values come out in HashMap order, so the JSON array order need not match
        // collectionIn.
        list.addAll(map.values());
        try {
            return new GsonBuilder().create().toJson(list,
                    new TypeToken<List<CurrencyCfg>>() {
                    }.getType());
        } catch (Exception e) {
            return "";
        }
    }

    public long getModifyMillis() {
        return this.timestamp;
    }

    public void modify() {
        // getModifyMillis returns 0 until this is first called.
        this.timestamp = System.currentTimeMillis();
    }

}

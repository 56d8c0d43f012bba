/*
 * Builds a list of CurrencyBalance from a JSON object in which each key other than "timestamp" and
 * "username" names a currency. Each such key maps to an object with an "available" string and an
 * optional "orders" string. The two values are combined with ParseUtils.add, and orders counts as
 * 0 when absent.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixvimex.portfolio.account.AccountDataProvider.CurrencyBalance;
import app.core.common.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CexIoConfig$BalanceArray implements IKeepClass {

    @NonNull
    public List<CurrencyBalance> list = new ArrayList<>();

    @NonNull
    public static CexIoConfig$BalanceArray deserialize(@NonNull JsonElement jsl) {
        CexIoConfig$BalanceArray balanceArray = new CexIoConfig$BalanceArray();
        JsonObject jo = jsl.getAsJsonObject();
        // In Gson this key set is a live view of the object, so these removals also take the two
        // members out of jo itself.
        Set<String> keys = jo.keySet();
        keys.remove("timestamp");
        keys.remove("username");
        for (String key : keys) {
            JsonObject jo2 = jo.get(key).getAsJsonObject();
            double available = ParseUtils.parseDouble(jo2.get("available").getAsJsonPrimitive().getAsString());
            double orders = jo2.has("orders") ? ParseUtils.parseDouble(jo2.get("orders").getAsJsonPrimitive().getAsString()) : 0;
            CurrencyBalance balance = new CurrencyBalance(key, ParseUtils.add(available, orders));
            balanceArray.list.add(balance);
        }
        return balanceArray;
    }
}

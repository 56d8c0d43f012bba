/*
 * Turns a flat JSON object of balance fields into a map of AccountBalanceItem keyed by symbol.
 * Only keys ending in "_balance" count, and every other key is ignored.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.common.market.model.AccountBalanceItem;
import app.core.common.util.ParseUtils;

import java.util.HashMap;
import java.util.Map;

public final class BitstampConfig$AccountBalance implements IKeepClass {
    @NonNull
    public Map<String, AccountBalanceItem> map = new HashMap<>();

    @NonNull
    public static BitstampConfig$AccountBalance deserialize(@NonNull JsonElement jsl) {
        BitstampConfig$AccountBalance balance = new BitstampConfig$AccountBalance();

        JsonObject jo = jsl.getAsJsonObject();
        for (String key : jo.keySet()) {
            // A key such as "btc_balance" gives the symbol "btc", because the cut is made at the
            // first "_balance".
            if (key.endsWith("_balance")) {
                String symbol = key.substring(0, key.indexOf("_balance"));
                String amount = jo.get(key).getAsJsonPrimitive().getAsString();

                // Reusing an existing item means any keys that cut to the same symbol are merged,
                // with each amount added in through ParseUtils.add.
                AccountBalanceItem item = balance.map.get(symbol);
                if (item == null) {
                    item = new AccountBalanceItem(symbol);
                    balance.map.put(symbol, item);
                }
                item.amount = ParseUtils.add(item.amount, ParseUtils.parseDouble(amount));
            }
        }
        return balance;
    }
}

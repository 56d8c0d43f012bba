/*
 * Parses an OKEx funds JSON object into one map from coin to total amount, adding together each
 * coin's free and frozen figures.
 */
package app.common.core.market.okex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvimex.baselib.IKeepClass;

import java.util.HashMap;
import java.util.Map;

/**
 * OKEx funds object: {"free": {coin: amount}, "freezed": {coin: amount}}; a coin's holding is the
 * sum of both.
 */
public final class OkexFunds implements IKeepClass {
    public final Map<String, Double> amounts = new HashMap<>();

    public static OkexFunds deserialize(JsonElement element) {
        OkexFunds funds = new OkexFunds();
        JsonObject object = element.getAsJsonObject();
        for (String part : new String[]{"free", "freezed"}) {
            if (object.has(part)) {
                for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject(part).entrySet()) {
                    // merge adds to any amount already stored, so free BTC 1.2 plus freezed BTC
                    // 0.3 gives 1.5; a coin that appears in only one part keeps that part's value.
                    funds.amounts.merge(entry.getKey(), entry.getValue().getAsDouble(), Double::sum);
                }
            }
        }
        return funds;
    }
}

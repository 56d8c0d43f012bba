package app.core.common.market.exchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvimex.baselib.IKeepClass;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitcoin.co.id balance object: {"idr": "1000", "btc": "0.5", ...}, coin to amount.
 */
public final class BitcoinCoIdBalances implements IKeepClass {
    public final Map<String, Double> amounts = new HashMap<>();

    public static BitcoinCoIdBalances fromJson(JsonElement json) {
        BitcoinCoIdBalances balances = new BitcoinCoIdBalances();
        readAmounts(json.getAsJsonObject(), "", balances.amounts);
        return balances;
    }

    /**
     * Puts each key that starts with prefix, less the prefix, with its numeric value; a value that
     * is no number throws NumberFormatException.
     */
    static void readAmounts(JsonObject object, String prefix, Map<String, Double> into) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getValue().isJsonPrimitive()) {
                into.put(entry.getKey().substring(prefix.length()), entry.getValue().getAsDouble());
            }
        }
    }
}

package app.core.common.market.exchange;

import com.google.gson.JsonElement;
import com.ixvimex.baselib.IKeepClass;

import java.util.HashMap;
import java.util.Map;

/**
 * Gate.io "available" or "locked" object: coin to amount. An empty list ([]) stands for no coins.
 */
public final class GateIoBalances implements IKeepClass {
    public final Map<String, Double> amounts = new HashMap<>();

    public static GateIoBalances fromJson(JsonElement json) {
        GateIoBalances balances = new GateIoBalances();
        if (json.isJsonObject()) {
            BitcoinCoIdBalances.readAmounts(json.getAsJsonObject(), "", balances.amounts);
        }
        return balances;
    }
}

package app.core.common.market.exchange;

import com.google.gson.JsonElement;
import com.ixvimex.baselib.IKeepClass;

import java.util.HashMap;
import java.util.Map;

/**
 * Bithumb balance data: the "total_<coin>" keys give each coin's amount; in_use_, available_ and
 * xcoin_last keys are left out.
 */
public final class BithumbBalances implements IKeepClass {
    public final Map<String, Double> amounts = new HashMap<>();

    public static BithumbBalances fromJson(JsonElement json) {
        BithumbBalances balances = new BithumbBalances();
        BitcoinCoIdBalances.readAmounts(json.getAsJsonObject(), "total_", balances.amounts);
        return balances;
    }
}

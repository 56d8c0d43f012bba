/*
 * fromJson flattens the per-coin history object into one list of records. Each element of every
 * coin's array becomes a record holding the coin key as currency and the amount stored under that
 * same key. Its id comes from deposit_id, or else withdraw_id, and a missing fee counts as 0.
 */
package app.core.common.market.exchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvimex.baselib.IKeepClass;

import app.core.common.market.model.TransferRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bitcoin.co.id deposit or withdraw history: {"btc": [{"deposit_id": "1", "btc": "0.3",
 * "submit_time": "1500000000", "fee": "0"}], ...}; withdrawals carry withdraw_id.
 */
public final class BitcoinCoIdTransfers implements IKeepClass {
    public final List<TransferRecord> records = new ArrayList<>();

    public static BitcoinCoIdTransfers fromJson(JsonElement json) {
        BitcoinCoIdTransfers transfers = new BitcoinCoIdTransfers();
        // A JSON value that is not an object yields an empty record list.
        if (!json.isJsonObject()) {
            return transfers;
        }
        for (Map.Entry<String, JsonElement> coin : json.getAsJsonObject().entrySet()) {
            // Each coin's value must be an array; any other value makes getAsJsonArray throw.
            for (JsonElement element : coin.getValue().getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                TransferRecord record = new TransferRecord();
                // With neither id key present, get returns null and the getAsLong call throws.
                record.id = (item.has("deposit_id") ? item.get("deposit_id") : item.get("withdraw_id")).getAsLong();
                record.time = item.get("submit_time").getAsLong();
                record.currency = coin.getKey();
                // For example, in the "btc" array the item's "btc" value "0.3" becomes 0.3.
                record.amount = item.get(coin.getKey()).getAsDouble();
                record.fee = item.has("fee") ? item.get("fee").getAsDouble() : 0;
                transfers.records.add(record);
            }
        }
        return transfers;
    }
}

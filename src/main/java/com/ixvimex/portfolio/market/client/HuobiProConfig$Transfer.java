/*
 * Holds one transfer record parsed by hand from a JSON object, storing the hyphenated created-at
 * key in created_at; HuobiProConfig$TransferDeserializer routes Gson input here.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class HuobiProConfig$Transfer implements IKeepClass {
    public long    id;

    public String  type;

    public String  currency;

    public double  amount;

    public double  fee;

    public String  state;

    public long    created_at;

    /**
     * Any missing key throws NullPointerException before the record is returned.
     */
    @NonNull
    public static HuobiProConfig$Transfer deserialize(@NonNull JsonElement json) throws JsonSyntaxException {
        JsonObject obj = json.getAsJsonObject();

        HuobiProConfig$Transfer record = new HuobiProConfig$Transfer();
        record.id = obj.get("id").getAsJsonPrimitive().getAsLong();
        record.type = obj.get("type").getAsJsonPrimitive().getAsString();
        record.currency = obj.get("currency").getAsJsonPrimitive().getAsString();
        // Unlike the order record, amount and fee become doubles; getAsDouble also parses numeric
        // strings, e.g. "0.25" gives 0.25, and throws NumberFormatException on other text.
        record.amount = obj.get("amount").getAsJsonPrimitive().getAsDouble();
        record.fee = obj.get("fee").getAsJsonPrimitive().getAsDouble();
        record.state = obj.get("state").getAsJsonPrimitive().getAsString();
        record.created_at = obj.get("created-at").getAsJsonPrimitive().getAsLong();
        return record;
    }
}

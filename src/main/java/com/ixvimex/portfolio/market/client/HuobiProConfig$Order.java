/*
 * Holds one order record built field by field from a JSON object, mapping hyphenated keys such as
 * filled-amount and created-at onto plain field names; HuobiProConfig$OrderDeserializer passes
 * Gson input to deserialize.
 */
package com.ixvimex.portfolio.market.client;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class HuobiProConfig$Order implements IKeepClass {

    public long                id;

    public String              type;

    public String              price;

    public String              amount;

    public String              fees;

    public String              points;

    public long                created;

    /**
     * A missing key gives NullPointerException, a non-object input or non-primitive value gives
     * IllegalStateException, and a non-numeric id or created-at gives NumberFormatException.
     */
    @NonNull
    public static HuobiProConfig$Order deserialize(@NonNull JsonElement json) throws JsonSyntaxException {
        JsonObject obj = json.getAsJsonObject();

        HuobiProConfig$Order order = new HuobiProConfig$Order();
        order.id = obj.get("id").getAsJsonPrimitive().getAsLong();
        order.type = obj.get("type").getAsJsonPrimitive().getAsString();
        order.price = obj.get("price").getAsJsonPrimitive().getAsString();
        // amount takes the filled-amount key, not a plain amount key; fees and points likewise
        // come from filled-fees and filled-points.
        order.amount = obj.get("filled-amount").getAsJsonPrimitive().getAsString();
        order.fees = obj.get("filled-fees").getAsJsonPrimitive().getAsString();
        order.points = obj.get("filled-points").getAsJsonPrimitive().getAsString();
        order.created = obj.get("created-at").getAsJsonPrimitive().getAsLong();

        return order;
    }
}

/*
 * Maps one ledger element to a subclass chosen by its "type" string: match and fee become a match
 * entry, transfer a transfer entry, rebate a rebate entry and conversion a conversion entry. Extra
 * fields are read from the nested "details" object, then created_at, amount and type are filled on
 * the result. Other types, and transfer details that match no known shape, raise
 * JsonSyntaxException. The deserializer class delegates each element to the static deserialize
 * method.
 */
package com.ixvimex.portfolio.market.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public abstract class GdaxConfig$Ledger implements IKeepClass {
    public String created_at;
    public String type;
    public String amount;

    @NonNull
    public static GdaxConfig$Ledger deserialize(@NonNull JsonElement element) throws JsonSyntaxException {
        final JsonObject object = element.getAsJsonObject();
        final String type = object.get("type").getAsJsonPrimitive().getAsString();
        // This is null if "details" is absent or holds something other than a JSON object.
        final JsonObject details = object.has("details") && object.get("details").isJsonObject() ? object.getAsJsonObject("details") : null;

        GdaxConfig$Ledger ledger;

        if (TextUtils.equals("match", type) || TextUtils.equals("fee", type)) {
            GdaxConfig$LedgerMatch match = new GdaxConfig$LedgerMatch();

            match.order_id = details.get("order_id").getAsJsonPrimitive().getAsString();
            match.product_id = details.get("product_id").getAsJsonPrimitive().getAsString();

            ledger = match;
        } else if (TextUtils.equals("transfer", type)) {
            GdaxConfig$LedgerTransfer transfer = new GdaxConfig$LedgerTransfer();
            // Without a details object a transfer is rejected instead of being left with no
            // transfer_type.
            if (details == null) {
                throw new JsonSyntaxException("Unsupported ledger type(" + type + ")");
            }
            // Shapes are checked in order: transfer_type, then direction, then source together
            // with ticker.
            if (details.has("transfer_type")) {
                transfer.transfer_type = details.get("transfer_type").getAsJsonPrimitive().getAsString();
            } else if (details.has("direction")) {
                // "direction" is the opposite of the transfer type
                String direction = details.get("direction").getAsJsonPrimitive().getAsString();
                // The direction is flipped: {"direction":"withdraw"} gives transfer_type
                // "deposit". Any other value passes through unchanged.
                if (TextUtils.equals("deposit", direction)) {
                    direction = "withdraw";
                } else if (TextUtils.equals("withdraw", direction)) {
                    direction = "deposit";
                }
                transfer.transfer_type = direction;
            } else if (details.has("source") && details.has("ticker")) {
                final String source = details.get("source").getAsJsonPrimitive().getAsString();
                // the ticker has to be a string primitive
                details.get("ticker").getAsJsonPrimitive().getAsString();
                // Only source "fork" is accepted. Other sources throw.
                if (TextUtils.equals("fork", source)) {
                    transfer.transfer_type = "fork";
                } else {
                    throw new JsonSyntaxException("Unsupported ledger type(" + type + ")");
                }
            } else {
                throw new JsonSyntaxException("Unsupported ledger type(" + type + ")");
            }

            ledger = transfer;
        } else if (TextUtils.equals("rebate", type)) {
            // A rebate has no extra fields, so details is ignored.
            ledger = new GdaxConfig$LedgerRebate();
        } else if (TextUtils.equals("conversion", type)) {
            GdaxConfig$LedgerConversion conversionLedger = new GdaxConfig$LedgerConversion();
            conversionLedger.conversion_id = details.get("conversion_id").getAsJsonPrimitive().getAsString();
            ledger = conversionLedger;
        } else {
            throw new JsonSyntaxException("Unsupported ledger type(" + type + ")");
        }

        // The timestamp and amount are kept as the raw strings, with no parsing into dates or
        // numbers.
        ledger.created_at = object.get("created_at").getAsJsonPrimitive().getAsString();
        ledger.amount = object.get("amount").getAsJsonPrimitive().getAsString();

        ledger.type = type;

        return ledger;
    }
}

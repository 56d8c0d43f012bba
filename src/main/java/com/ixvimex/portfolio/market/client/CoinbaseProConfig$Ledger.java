/*
 * Turns one ledger element into a typed subclass picked by its "type" string: match and fee become
 * a match entry, transfer a transfer entry, rebate a rebate entry and conversion a conversion
 * entry. Subtype fields come from the nested "details" object, and created_at, amount and type are
 * then set on the result. Any other type, and transfer details that fit no known shape, raise
 * JsonSyntaxException. The deserializer class passes each element straight to the static
 * deserialize method.
 */
package com.ixvimex.portfolio.market.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public abstract class CoinbaseProConfig$Ledger implements IKeepClass {
    public String created_at;
    public String type;
    public String amount;

    @NonNull
    public static CoinbaseProConfig$Ledger deserialize(@NonNull JsonElement element) throws JsonSyntaxException {
        final JsonObject object = element.getAsJsonObject();
        final String type = object.get("type").getAsJsonPrimitive().getAsString();
        // This is null when "details" is missing or is not a JSON object, such as a JSON null or a
        // string.
        final JsonObject details = object.has("details") && object.get("details").isJsonObject() ? object.getAsJsonObject("details") : null;

        CoinbaseProConfig$Ledger ledger;

        if (TextUtils.equals("match", type) || TextUtils.equals("fee", type)) {
            CoinbaseProConfig$LedgerMatch match = new CoinbaseProConfig$LedgerMatch();

            match.order_id = details.get("order_id").getAsJsonPrimitive().getAsString();
            match.product_id = details.get("product_id").getAsJsonPrimitive().getAsString();

            ledger = match;
        } else if (TextUtils.equals("transfer", type)) {
            CoinbaseProConfig$LedgerTransfer transfer = new CoinbaseProConfig$LedgerTransfer();
            // A transfer with no details object is rejected rather than returned without a
            // transfer_type.
            if (details == null) {
                throw new JsonSyntaxException("Unsupported ledger type(" + type + ")");
            }
            // Shapes are tried in order: an explicit transfer_type, then direction, then source
            // with ticker.
            if (details.has("transfer_type")) {
                transfer.transfer_type = details.get("transfer_type").getAsJsonPrimitive().getAsString();
            } else if (details.has("direction")) {
                // "direction" is the opposite of the transfer type
                String direction = details.get("direction").getAsJsonPrimitive().getAsString();
                // For example, {"direction":"deposit"} yields transfer_type "withdraw". A
                // direction other than these two is copied unchanged.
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
                // Only a "fork" source is accepted. Any other source throws.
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
            // Rebates add no fields, so details is not read here.
            ledger = new CoinbaseProConfig$LedgerRebate();
        } else if (TextUtils.equals("conversion", type)) {
            CoinbaseProConfig$LedgerConversion conversionLedger = new CoinbaseProConfig$LedgerConversion();
            conversionLedger.conversion_id = details.get("conversion_id").getAsJsonPrimitive().getAsString();
            ledger = conversionLedger;
        } else {
            throw new JsonSyntaxException("Unsupported ledger type(" + type + ")");
        }

        // The timestamp and amount stay strings as sent. No date or number parsing happens here.
        ledger.created_at = object.get("created_at").getAsJsonPrimitive().getAsString();
        ledger.amount = object.get("amount").getAsJsonPrimitive().getAsString();

        ledger.type = type;

        return ledger;
    }
}

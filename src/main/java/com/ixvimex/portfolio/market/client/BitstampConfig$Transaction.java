/*
 * Reads a JSON array of account transactions into separate TradeRecord and TransferRecord lists,
 * choosing the branch from each entry's "type" value. Type "2" becomes a trade whose two
 * currencies come from the underscore key found by parseSymbol. Types "0" and "1" become transfers
 * whose currency is searched for among the leftover keys, and "14" or "None" are dropped. Any
 * other type, an unparsable datetime or an entry whose currencies cannot be found aborts the whole
 * parse with JsonParseException, so no partial result is returned.
 */
package com.ixvimex.portfolio.market.client;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.core.common.market.model.TradeRecord;
import app.core.common.market.model.TransferRecord;
import app.core.common.util.ParseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public final class BitstampConfig$Transaction implements IKeepClass {

    /**
     * Pattern for each entry's "datetime" field, which deserialize parses in UTC.
     */
    private final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public List<TransferRecord> transferList = new ArrayList<>();
    public List<TradeRecord> tradeList = new ArrayList<>();

    /**
     * Counts every entry in the source array, skipped ones included, so it can exceed
     * tradeList.size() plus transferList.size().
     */
    public int size;

    @NonNull
    public static BitstampConfig$Transaction deserialize(@NonNull JsonElement jsl) {
        BitstampConfig$Transaction transaction = new BitstampConfig$Transaction();

        // SimpleDateFormat is not thread-safe, so a local instance per call avoids sharing one.
        // Setting UTC makes the parsed instant independent of the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        JsonArray ja = jsl.getAsJsonArray();
        transaction.size = ja.size();
        for (int i = 0; i < transaction.size; i++) {
            JsonObject jo = ja.get(i).getAsJsonObject();
            String type = jo.get("type").getAsJsonPrimitive().getAsString();
            if (TextUtils.equals("2", type)) {
                long id = jo.get("id").getAsJsonPrimitive().getAsLong();
                String datetime = jo.get("datetime").getAsJsonPrimitive().getAsString();
                long time;
                try {
                    // Epoch milliseconds divided by 1000 give the whole seconds stored in the
                    // record's time field.
                    time = format.parse(datetime).getTime() / 1000;
                } catch (ParseException e) {
                    throw new JsonParseException(e.getMessage());
                }

                String fee = jo.get("fee").getAsJsonPrimitive().getAsString();
                // The key set is copied so that these removals leave the JsonObject untouched.
                // "order_id" must go because it contains an underscore and parseSymbol would
                // otherwise pick it; "type" has none, so it can stay.
                Set<String> keySet = new HashSet<>(jo.keySet());
                keySet.remove("id");
                keySet.remove("order_id");
                keySet.remove("datetime");
                keySet.remove("fee");
                Pair<String, String> pair = parseSymbol(keySet);
                if (pair == null) {
                    throw new JsonParseException(String.format(Locale.ENGLISH, "Symbol parse failed"));
                }
                String symbol1 = pair.first;
                String symbol2 = pair.second;
                // For a key "btc_eur" the pair is ("btc", "eur"), and the entry must also carry
                // members named "btc" and "eur". If one is missing, jo.get returns null and the
                // call chain throws.
                String amount1 = jo.get(symbol1).getAsJsonPrimitive().getAsString();
                String amount2 = jo.get(symbol2).getAsJsonPrimitive().getAsString();

                TradeRecord tr = new TradeRecord();
                tr.id = id;
                tr.time = time;
                tr.baseSymbol = symbol1;
                tr.quoteSymbol = symbol2;
                tr.baseAmount = ParseUtils.parseDouble(amount1);
                tr.quoteAmount = ParseUtils.parseDouble(amount2);
                tr.fee = ParseUtils.parseDouble(fee);
                transaction.tradeList.add(tr);
            } else if (TextUtils.equals("0", type) || TextUtils.equals("1", type)) {
                long id = jo.get("id").getAsJsonPrimitive().getAsLong();
                String datetime = jo.get("datetime").getAsJsonPrimitive().getAsString();
                long time;
                try {
                    time = format.parse(datetime).getTime() / 1000;
                } catch (ParseException e) {
                    throw new JsonParseException(e.getMessage());
                }

                String fee = jo.get("fee").getAsJsonPrimitive().getAsString();

                // type and order_id are removed too, so they are not candidates in the search
                // below.
                Set<String> keySet = new HashSet<>(jo.keySet());
                keySet.remove("id");
                keySet.remove("type");
                keySet.remove("order_id");
                keySet.remove("datetime");
                keySet.remove("fee");

                // the currency is the first remaining key with a non-zero numeric value
                String symbol = null;
                double amount = 0.0;
                // HashSet iteration order is unspecified, so when more than one leftover key holds
                // a non-zero number, any one of them may become the currency.
                for (String k : keySet) {
                    String value = jo.get(k).getAsJsonPrimitive().getAsString();
                    double v = 0;
                    try {
                        // A value that fails to parse ends up in the catch and is skipped instead
                        // of ending the parse. A zero value is skipped as well, and the search
                        // goes on.
                        v = ParseUtils.parseDoubleOrThrow(value);
                    } catch (Exception e) {
                        continue;
                    }
                    if (Double.compare(v, 0) != 0) {
                        amount = v;
                        symbol = k;
                        break;
                    }
                }

                // Reached when no leftover key held a parsable non-zero value, for example when
                // every remaining amount is "0.0".
                if (TextUtils.isEmpty(symbol)) {
                    throw new JsonParseException(String.format(Locale.ENGLISH, "Currency parse failed"));
                }

                TransferRecord tr = new TransferRecord();
                tr.id = id;
                tr.time = time;
                tr.currency = symbol;
                tr.amount = amount;
                tr.fee = ParseUtils.parseDouble(fee);
                transaction.transferList.add(tr);
            } else if (TextUtils.equals("14", type) || TextUtils.equals("None", type)) {
                // these types are skipped
            } else {
                // An unknown type stops the whole parse instead of being dropped, so a new
                // transaction type surfaces as an error.
                throw new JsonParseException(String.format(Locale.ENGLISH, "Unsupported transaction type: %s", type));
            }
        }

        return transaction;
    }

    /**
     * Splits the first key containing "_" at its first underscore, so "btc_usd" gives ("btc",
     * "usd") and "a_b_c" gives ("a", "b_c"). The set's iteration order decides which key wins when
     * several contain one, and null means none did.
     */
    @Nullable
    private static Pair<String, String> parseSymbol(@NonNull Set<String> keySet) {
        String key = null;
        for (String k : keySet) {
            if (k.contains("_")) {
                key = k;
                break;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            int i = key.indexOf("_");
            return new Pair<>(key.substring(0, i), key.substring(i + 1));
        } else {
            return null;
        }
    }

    /**
     * Empties both lists but leaves size unchanged.
     */
    public void clear() {
        transferList.clear();
        tradeList.clear();
    }
}

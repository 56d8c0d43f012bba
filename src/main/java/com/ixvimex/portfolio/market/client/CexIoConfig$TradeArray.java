/*
 * Converts a JSON array of order entries into TradeItem objects, keeping only entries whose
 * "status" is "d" and silently skipping the rest. For each kept entry it reads both symbols, the
 * id, the type and the amount. It turns "time" into epoch seconds through parseTime and reads the
 * counter amount and fee from keys built from symbol2. A time that comes out as zero or less,
 * including an empty or unparsable one, aborts the whole parse with JsonParseException.
 */
package com.ixvimex.portfolio.market.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.core.common.market.model.TradeItem;
import app.core.common.util.ParseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class CexIoConfig$TradeArray implements IKeepClass {

    private static final String DATA_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @NonNull
    public List<TradeItem> list = new ArrayList<>();

    @NonNull
    public static CexIoConfig$TradeArray deserialize(@NonNull JsonElement jsl) {
        CexIoConfig$TradeArray tradeArray = new CexIoConfig$TradeArray();
        JsonArray ja = jsl.getAsJsonArray();
        int size = ja.size();
        // An empty array returns the empty list before any formatter is built.
        if (size <= 0) {
            return tradeArray;
        }
        // A local formatter is used because SimpleDateFormat is not thread-safe, and UTC keeps the
        // result independent of the device's zone.
        SimpleDateFormat format = new SimpleDateFormat(DATA_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = 0; i < size; i++) {
            JsonObject jo = ja.get(i).getAsJsonObject();
            String status = jo.get("status").getAsJsonPrimitive().getAsString();
            if (TextUtils.equals("d", status)) {
                String symbol1 = jo.get("symbol1").getAsJsonPrimitive().getAsString();
                String symbol2 = jo.get("symbol2").getAsJsonPrimitive().getAsString();
                TradeItem tradeItem = new TradeItem(symbol1, symbol2);
                tradeItem.id = jo.get("id").getAsJsonPrimitive().getAsString();
                tradeItem.type = jo.get("type").getAsJsonPrimitive().getAsString();
                long time = parseTime(format, jo.get("time").getAsJsonPrimitive().getAsString()) / 1000;
                if (time <= 0) {
                    throw new JsonParseException("Time parse failed");
                }
                tradeItem.time = time;
                tradeItem.amount = ParseUtils.parseDouble(jo.get("amount").getAsJsonPrimitive().getAsString());

                // With symbol2 "USD" the keys are "a:USD:cds" for the counter amount and
                // "f:USD:cds" for the fee. If either key is missing, jo.get returns null and the
                // call chain throws.
                String key = String.format(Locale.ENGLISH, "a:%s:cds", symbol2);
                tradeItem.counterAmount = ParseUtils.parseDouble(jo.get(key).getAsJsonPrimitive().getAsString());

                key = String.format(Locale.ENGLISH, "f:%s:cds", symbol2);
                tradeItem.counterFee = ParseUtils.parseDouble(jo.get(key).getAsJsonPrimitive().getAsString());

                tradeArray.list.add(tradeItem);
            }
        }
        return tradeArray;
    }

    /**
     * Returns epoch milliseconds, or 0 for an empty string or one the pattern cannot parse, and
     * leaves the caller to reject the 0.
     */
    private static long parseTime(@NonNull SimpleDateFormat format, @Nullable String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // drop fractional seconds
        int lastIndex = time.lastIndexOf(".");
        // A value such as "T12:30:45.123" is cut to "T12:30:45" because the pattern has no field
        // for fractions.
        if (lastIndex != -1) {
            time = time.substring(0, lastIndex);
        }
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

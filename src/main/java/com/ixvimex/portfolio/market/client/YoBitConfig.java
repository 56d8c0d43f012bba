/*
 * Groups JSON models and the hand-written Gson adapters that build them. splitPair splits pair
 * text at its first underscore, and Info and TradeHistory both call it to fill base and quote.
 * Info, UserInfo and TradeHistory each expose a static deserialize that walks a JSON object's
 * keys, and a matching JsonDeserializer class forwards to it, so that path runs only when the
 * adapter is registered with Gson. Each parse throws on the first bad entry instead of skipping
 * it.
 */
package com.ixvimex.portfolio.market.client;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvimex.baselib.IKeepClass;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import app.core.common.util.ParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class YoBitConfig {

    // Splits a pair such as "base_quote" into base and quote
    @Nullable
    public static Pair<String, String> splitPair(@Nullable String pair) {
        // Null or empty input returns null, which Info.deserialize turns into a
        // JsonParseException.
        if (TextUtils.isEmpty(pair)) {
            return null;
        }

        // Splits at the first underscore, e.g. "abc_xyz" gives ("abc", "xyz") and "a_b_c" gives
        // ("a", "b_c"); with no underscore index is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int index = pair.indexOf("_");

        return new Pair<>(pair.substring(0, index), pair.substring(index + 1));
    }

    public static final class AuthorizeResponse<T> implements IKeepClass {

        public int             success;

        public String          error;

        /**
         * Bound to the JSON key return, which cannot be a Java field name because it is a reserved
         * word.
         */
        @SerializedName("return")
        public T               returnX;
    }

    /**
     * Built from one pair key; pair keeps the unsplit key text alongside its split parts.
     */
    public final static class PairInfo {

        public String  base;

        public String  quote;

        public String  pair;

        public PairInfo(String base, String quote, String pair) {
            this.base = base;
            this.quote = quote;
            this.pair = pair;
        }
    }

    public final static class Info implements IKeepClass {

        public Map<String, PairInfo>   pairsMap;

        public long                    server_time;

        /**
         * Returns an Info whose pairsMap is never null, reading server_time as a long and then
         * each entry of the pairs object; a missing pairs key throws NullPointerException.
         */
        @NonNull
        public static Info deserialize(@NonNull JsonElement json) {
            Info info = new Info();
            info.pairsMap = new HashMap<>();

            JsonObject obj = json.getAsJsonObject();
            info.server_time = obj.get("server_time").getAsJsonPrimitive().getAsLong();

            obj = obj.get("pairs").getAsJsonObject();

            for (String key : obj.keySet()) {
                Pair<String, String> pair = YoBitConfig.splitPair(key);
                // Only an empty key makes splitPair return null; a key with no underscore throws
                // inside splitPair before reaching this check.
                if (pair == null) {
                    throw new JsonParseException(String.format(Locale.ENGLISH, "Symbol parse failed"));
                }

                JsonObject pairObj = obj.getAsJsonObject(key);

                PairInfo pairInfo = new PairInfo(pair.first, pair.second, key);

                // The fee values are read and not stored, so their only effect is that a pair
                // lacking fee, fee_buyer or fee_seller, or holding a non-numeric one, fails the
                // whole parse.
                pairObj.get("fee").getAsJsonPrimitive().getAsDouble();
                pairObj.get("fee_buyer").getAsJsonPrimitive().getAsDouble();
                pairObj.get("fee_seller").getAsJsonPrimitive().getAsDouble();

                info.pairsMap.put(key, pairInfo);
            }

            return info;
        }
    }

    /**
     * Gson adapter that ignores type and context and forwards to Info.deserialize.
     */
    public final static class InfoDeserializer implements JsonDeserializer<Info> {

        @Override
        public Info deserialize(JsonElement json,
                                Type typeOfT,
                                JsonDeserializationContext context)
            throws JsonParseException {

            return Info.deserialize(json);
        }
    }

    public final static class FundBalance {
        public String  currency;

        public double  amount;

        public FundBalance(String currency, double amount) {
            this.currency = currency;
            this.amount = amount;
        }
    }

    public final static class UserInfo implements IKeepClass {

        public List<FundBalance>   fundsList;

        public List<FundBalance>   fundsInclOrdersList;

        /**
         * Both lists are always created, so an absent funds or funds_incl_orders key leaves its
         * list empty rather than null.
         */
        @NonNull
        public static UserInfo deserialize(@NonNull JsonElement json) {
            UserInfo info = new UserInfo();
            info.fundsList = new ArrayList<>();
            info.fundsInclOrdersList = new ArrayList<>();

            JsonObject obj = json.getAsJsonObject();
            // has() is also true for a key holding JSON null, and getAsJsonObject then throws
            // IllegalStateException.
            if (obj.has("funds")) {
                JsonObject funds = obj.get("funds").getAsJsonObject();
                info.fundsList.addAll(deserializeFunds(funds));
            }

            if (obj.has("funds_incl_orders")) {
                JsonObject funds = obj.get("funds_incl_orders").getAsJsonObject();
                info.fundsInclOrdersList.addAll(deserializeFunds(funds));
            }

            return info;
        }

        /**
         * Turns each key into a FundBalance, e.g. {"abc": 0.5, "xyz": "2"} gives abc 0.5 and xyz
         * 2.0, since getAsDouble also parses numeric strings; an object as a value throws
         * IllegalStateException.
         */
        @NonNull
        public static List<FundBalance> deserializeFunds(@NonNull JsonObject json) {
            List<FundBalance> list = new ArrayList<>();

            JsonObject obj = json;
            for (String key : obj.keySet()) {
                double amount = obj.get(key).getAsJsonPrimitive().getAsDouble();
                list.add(new FundBalance(key, amount));
            }

            return list;
        }
    }

    public final static class UserInfoDeserializer implements JsonDeserializer<UserInfo> {

        @Override
        public UserInfo deserialize(JsonElement json,
                                    Type typeOfT,
                                    JsonDeserializationContext context)
            throws JsonParseException {

            return UserInfo.deserialize(json);
        }
    }

    /**
     * One trade; id, base and quote are not fields of the trade object but come from its key and
     * its pair text.
     */
    public final static class TradeInfo implements IKeepClass {

        public String  pair;

        public double  amount;

        public double  rate;

        public String  order_id;

        public int     is_your_order;

        public String  type;

        public long    timestamp;

        public long    id;

        public String  base;

        public String  quote;
    }

    public final static class TradeHistory implements IKeepClass {

        public List<TradeInfo> tradeInfoList;

        /**
         * Returns a list that is empty, not null, for an empty object; otherwise one TradeInfo per
         * key, and the first invalid trade aborts the whole result.
         */
        @NonNull
        public static TradeHistory deserialize(@NonNull JsonElement json) {
            TradeHistory tradeHistory = new TradeHistory();
            tradeHistory.tradeInfoList = new ArrayList<>();

            JsonObject obj = json.getAsJsonObject();

            Set<String> keys = obj.keySet();
            if (keys == null || keys.isEmpty()) {
                // NOTE: Empty history, not an error in this case!
                return tradeHistory;
            }

            for (String key : keys) {
                long id = ParseUtils.parseLong(key);

                JsonObject tradeObj = obj.get(key).getAsJsonObject();

                TradeInfo tradeInfo = new TradeInfo();
                tradeInfo.pair = tradeObj.get("pair").getAsJsonPrimitive().getAsString();

                tradeInfo.amount = tradeObj.get("amount").getAsJsonPrimitive().getAsDouble();
                tradeInfo.rate = tradeObj.get("rate").getAsJsonPrimitive().getAsDouble();
                tradeInfo.order_id = tradeObj.get("order_id").getAsJsonPrimitive().getAsString();

                tradeInfo.is_your_order = tradeObj.get("is_your_order").getAsJsonPrimitive().getAsInt();

                tradeInfo.type = tradeObj.get("type").getAsJsonPrimitive().getAsString();

                // The match is exact and case-sensitive, so only buy and sell pass; Buy, for
                // example, throws.
                if (!TextUtils.equals("buy", tradeInfo.type) && !TextUtils.equals("sell", tradeInfo.type)) {
                    throw new JsonParseException(String.format(Locale.ENGLISH, "Unknown type: %s", tradeInfo.type));
                }

                // The timestamp is read as text, so a JSON number is turned into its string form
                // before ParseUtils.parseTimestamp sees it.
                tradeInfo.timestamp = ParseUtils.parseTimestamp(tradeObj.get("timestamp").getAsJsonPrimitive().getAsString());
                tradeInfo.id = id;

                // An empty pair makes splitPair return null and the next line throw
                // NullPointerException; a pair without an underscore throws inside splitPair.
                Pair<String, String> pair = YoBitConfig.splitPair(tradeInfo.pair);
                tradeInfo.base = pair.first;
                tradeInfo.quote = pair.second;

                tradeHistory.tradeInfoList.add(tradeInfo);
            }

            return tradeHistory;
        }
    }

    /**
     * Gson adapter that forwards to TradeHistory.deserialize, ignoring type and context.
     */
    public final static class TradeHistoryDeserializer implements JsonDeserializer<TradeHistory> {

        @Override
        public TradeHistory deserialize(JsonElement json,
                                        Type typeOfT,
                                        JsonDeserializationContext context)
            throws JsonParseException {

            return TradeHistory.deserialize(json);
        }
    }

}

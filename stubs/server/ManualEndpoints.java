// Stand-in for the app's asset server: coin prices at a time for manual records, computed from data.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A coin's USD price is its rate in "usdRates", else the price of one of its pairs (on the asked
 * market first) times the quote's rate; BTC and ETH prices follow from theirs. A coin with no
 * price is left out of the answer.
 */
final class ManualEndpoints {
    static void register(LocalServer server) {
        JsonObject exchanges = server.data.getAsJsonObject("exchanges");
        JsonObject rates = server.data.getAsJsonObject("usdRates");
        server.route("/asset/historyPrice", request -> {
            long ts = Long.parseLong(request.param("ts"));
            List<JsonObject> prices = new ArrayList<>();
            for (JsonElement e : request.body(com.google.gson.JsonArray.class)) {
                JsonObject coin = e.getAsJsonObject();
                String base = coin.get("base").getAsString();
                String market = coin.has("market") ? coin.get("market").getAsString() : null;
                double usd = usdPrice(base, market, exchanges, rates);
                if (usd <= 0) continue;
                JsonObject p = new JsonObject();
                p.addProperty("timestamp", ts);
                p.addProperty("base", base);
                p.addProperty("market", market);
                p.addProperty("usd_price", usd);
                p.addProperty("btc_price", usd / rates.get("BTC").getAsDouble());
                p.addProperty("eth_price", usd / rates.get("ETH").getAsDouble());
                prices.add(p);
            }
            JsonObject result = new JsonObject();
            result.addProperty("error_code", 0);
            result.add("prices", LocalServer.GSON.toJsonTree(prices));
            return result;
        });
    }

    private static double usdPrice(String base, String market, JsonObject exchanges, JsonObject rates) {
        if (rates.has(base)) return rates.get(base).getAsDouble();
        double found = 0;
        for (Map.Entry<String, JsonElement> exchange : exchanges.entrySet()) {
            for (JsonElement pair : exchange.getValue().getAsJsonArray()) {
                JsonObject p = pair.getAsJsonObject();
                String quote = p.get("quote").getAsString();
                if (!p.get("base").getAsString().equals(base) || !rates.has(quote)) continue;
                double usd = p.get("price").getAsDouble() * rates.get(quote).getAsDouble();
                if (exchange.getKey().equalsIgnoreCase(market)) return usd;
                if (found == 0) found = usd;
            }
        }
        return found;
    }
}

// Stand-in for the app's market servers: exchanges, their tickers and the market list, computed from data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * data.json holds, per exchange, its pairs with a price, 24h high, low, volume and change, and
 * the USD value of each quote currency ("usdRates"); every ticker is derived from those.
 */
final class MarketEndpoints {
    static void register(LocalServer server) {
        JsonObject exchanges = server.data.getAsJsonObject("exchanges");
        JsonObject rates = server.data.getAsJsonObject("usdRates");
        server.route("/api/exchanges", request -> new TreeSet<>(exchanges.keySet()));
        server.route("/api/tickers", request -> {
            String exchange = request.param("exchange");
            if (exchange == null || !exchanges.has(exchange)) {
                throw new LocalServer.HttpError(404, "unknown exchange " + exchange);
            }
            List<JsonObject> tickers = new ArrayList<>();
            for (JsonElement pair : exchanges.getAsJsonArray(exchange)) {
                tickers.add(ticker(exchange, pair.getAsJsonObject(), rates));
            }
            return tickers;
        });
        // Body {"mbq":[{"base","quote","market"}...]}: the tickers of the pairs that exist.
        server.route("/api/queryTickers", request -> {
            List<JsonObject> found = new ArrayList<>();
            JsonObject body = request.body(JsonObject.class);
            JsonArray wanted = body == null ? null : body.getAsJsonArray("mbq");
            if (wanted != null) {
                for (JsonElement w : wanted) {
                    JsonObject want = w.getAsJsonObject();
                    String market = string(want, "market");
                    if (market == null || !exchanges.has(market)) continue;
                    for (JsonElement pair : exchanges.getAsJsonArray(market)) {
                        JsonObject p = pair.getAsJsonObject();
                        if (p.get("base").getAsString().equals(string(want, "base"))
                                && p.get("quote").getAsString().equals(string(want, "quote"))) {
                            found.add(ticker(market, p, rates));
                        }
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", "ok");
            result.add("data", LocalServer.GSON.toJsonTree(found));
            return result;
        });
        // The market list of the search: every pair of every exchange.
        server.route("/full.json", request -> {
            List<JsonObject> markets = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (Map.Entry<String, JsonElement> exchange : exchanges.entrySet()) {
                for (JsonElement pair : exchange.getValue().getAsJsonArray()) {
                    JsonObject p = pair.getAsJsonObject();
                    JsonObject market = new JsonObject();
                    market.addProperty("timestamp", now);
                    market.addProperty("market", exchange.getKey());
                    market.add("base", p.get("base"));
                    market.add("quote", p.get("quote"));
                    market.add("full_name", p.get("full_name"));
                    markets.add(market);
                }
            }
            return markets;
        });
    }

    /** latest = price; fiat is the price in USD through the quote's rate; stamped now. */
    static JsonObject ticker(String exchange, JsonObject pair, JsonObject rates) {
        String quote = pair.get("quote").getAsString();
        double price = pair.get("price").getAsDouble();
        double change = pair.get("change_percent").getAsDouble();
        JsonObject t = new JsonObject();
        t.addProperty("market", exchange);
        t.add("base", pair.get("base"));
        t.addProperty("quote", quote);
        t.add("full_name", pair.get("full_name"));
        t.addProperty("price", price);
        t.addProperty("latest", price);
        t.addProperty("fiat", rates.has(quote) ? price * rates.get(quote).getAsDouble() : 0);
        t.add("high", pair.get("high"));
        t.add("low", pair.get("low"));
        t.add("volume", pair.get("volume"));
        t.addProperty("volume_to", pair.get("volume").getAsDouble() * price);
        t.addProperty("change_percent", change);
        t.addProperty("percent_change", change * 100);
        t.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return t;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

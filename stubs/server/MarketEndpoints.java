// Stand-in for the app's market servers: exchanges, their tickers and the market list, computed from data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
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
        // The price of one US dollar in each currency of usdRates (which gives a unit's USD value).
        server.route("/api/exchangeRates", request -> {
            List<JsonObject> tickers = new ArrayList<>();
            for (Map.Entry<String, JsonElement> rate : rates.entrySet()) {
                double price = 1 / rate.getValue().getAsDouble();
                JsonObject ticker = new JsonObject();
                ticker.addProperty("base", "USD");
                ticker.addProperty("quote", rate.getKey());
                ticker.addProperty("price", price);
                // High and low are set to the price itself, so these rate tickers never show a
                // daily range, where a live rate feed reports the day's actual high and low.
                ticker.addProperty("high", price);
                ticker.addProperty("low", price);
                tickers.add(ticker);
            }
            return tickers;
        });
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
        // A coin on every exchange: its tickers, and the average ticker in USD (mean of the
        // pairs' USD prices, highs and lows and changes; the volumes added up).
        server.route("/api/coinTickers", request -> {
            List<JsonObject> tickers = new ArrayList<>();
            for (JsonObject pair : pairsOf(exchanges, rates, request)) {
                tickers.add(ticker(string(pair, "market"), pair, rates));
            }
            JsonObject data = new JsonObject();
            data.add("base", LocalServer.GSON.toJsonTree(tickers));
            if (!tickers.isEmpty()) {
                JsonObject avg = new JsonObject();
                avg.addProperty("market", "average");
                avg.addProperty("base", request.param("base"));
                avg.addProperty("quote", "USD");
                avg.add("full_name", tickers.get(0).get("full_name"));
                double price = 0, high = 0, low = 0, volume = 0, change = 0;
                for (JsonObject t : tickers) {
                    double rate = t.get("fiat").getAsDouble() / t.get("price").getAsDouble();
                    price += t.get("fiat").getAsDouble();
                    high += t.get("high").getAsDouble() * rate;
                    low += t.get("low").getAsDouble() * rate;
                    volume += t.get("volume").getAsDouble();
                    change += t.get("change_percent").getAsDouble();
                }
                int n = tickers.size();
                avg.addProperty("price", price / n);
                avg.addProperty("latest", price / n);
                avg.addProperty("fiat", price / n);
                avg.addProperty("high", high / n);
                avg.addProperty("low", low / n);
                avg.addProperty("volume", volume);
                avg.addProperty("change_percent", change / n);
                avg.addProperty("timestamp", System.currentTimeMillis() / 1000);
                data.add("avg", avg);
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", "ok");
            result.add("data", data);
            return result;
        });
        // The exchanges that list the coin report its capital flow.
        server.route("/wallet/capitalFlow/existMarkets", request -> {
            TreeSet<String> markets = new TreeSet<>();
            for (JsonObject pair : pairsOf(exchanges, rates, request)) markets.add(string(pair, "market"));
            JsonObject data = new JsonObject();
            data.addProperty("coin", request.param("base"));
            data.add("exists_markets", LocalServer.GSON.toJsonTree(markets));
            return result(data);
        });
        // Money flow: a pair's 24h volume in USD, bought (bids) in the share 0.5 + change / 2 and
        // sold (asks) in the rest; added up per exchange and for the coin.
        server.route("/market/moneyFlow", request -> {
            Map<String, JsonObject> markets = new TreeMap<>();
            JsonObject all = flow(null);
            for (JsonObject pair : pairsOf(exchanges, rates, request)) {
                JsonObject detail = flow(pair);
                detail.add("base", pair.get("base"));
                detail.add("quote", pair.get("quote"));
                JsonObject market = markets.computeIfAbsent(string(pair, "market"), m -> {
                    JsonObject o = flow(null);
                    o.addProperty("market", m);
                    o.add("details", new JsonArray());
                    return o;
                });
                market.getAsJsonArray("details").add(detail);
                add(market, detail);
                add(all, detail);
            }
            for (JsonObject market : markets.values()) {
                market.addProperty("_24hchg", market.get("_24hchg").getAsDouble() / market.getAsJsonArray("details").size());
            }
            all.remove("_24hchg");
            all.addProperty("status", "ok");
            JsonObject data = new JsonObject();
            data.addProperty("coin", request.param("base"));
            data.add("all", all);
            data.add("markets", LocalServer.GSON.toJsonTree(markets.values()));
            return result(data);
        });
        // One exchange's flow of the coin per hour over the last 24 hours: the price moving
        // evenly from its opening (price / (1 + change)) to now, volume and net flow evenly spread.
        server.route("/market/moneyFlow/chart", request -> {
            JsonObject sum = marketFlow(exchanges, rates, request);
            double volume = sum.get("vols_base").getAsDouble(), net = sum.get("bids").getAsDouble() - sum.get("asks").getAsDouble();
            double price = sum.get("price").getAsDouble(), open = price / (1 + sum.get("_24hchg").getAsDouble());
            long end = System.currentTimeMillis() / 3600000 * 3600;
            JsonArray flows = new JsonArray();
            for (int i = 1; i <= 24; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("t", end - (24 - i) * 3600);
                f.addProperty("price", open + (price - open) * i / 24);
                f.addProperty("f", net / 24);
                f.addProperty("total", net * i / 24);
                f.addProperty("v", volume / 24);
                flows.add(f);
            }
            JsonObject data = new JsonObject();
            data.addProperty("market", request.param("market"));
            data.addProperty("coin", request.param("base"));
            data.addProperty("tmunit", "1h");
            data.addProperty("start", end - 23 * 3600);
            data.addProperty("end", end);
            data.add("capital_flows", flows);
            return result(data);
        });
        // Big orders on one exchange: of each side, 20 % big, 30 % normal and 50 % small.
        server.route("/market/bigTrade", request -> {
            JsonObject sum = marketFlow(exchanges, rates, request);
            JsonObject data = new JsonObject();
            data.addProperty("intervalhour", 24);
            data.addProperty("coin", request.param("base"));
            data.addProperty("market", request.param("market"));
            data.addProperty("total", sum.get("bids").getAsDouble() + sum.get("asks").getAsDouble());
            for (String side : new String[] {"bids", "asks"}) {
                double amount = sum.get(side).getAsDouble();
                JsonObject split = new JsonObject();
                // The split uses fixed shares, so every coin on every exchange shows the same
                // 20/30/50 proportions on each side, where figures built from actual trades would
                // differ from coin to coin and from day to day.
                split.addProperty("big", amount * 0.2);
                split.addProperty("normal", amount * 0.3);
                split.addProperty("small", amount * 0.5);
                data.add(side, split);
            }
            return result(data);
        });
    }

    /** The pairs of the request's base (and full_name, when given), on its market when given, with their USD price (fiat). */
    private static List<JsonObject> pairsOf(JsonObject exchanges, JsonObject rates, LocalServer.Request request) {
        String base = request.param("base"), fullName = request.param("full_name"), market = request.param("market");
        List<JsonObject> pairs = new ArrayList<>();
        for (Map.Entry<String, JsonElement> exchange : exchanges.entrySet()) {
            if (market != null && !market.equals(exchange.getKey())) continue;
            for (JsonElement e : exchange.getValue().getAsJsonArray()) {
                JsonObject pair = e.getAsJsonObject().deepCopy();
                if (!string(pair, "base").equals(base)) continue;
                if (fullName != null && !fullName.isEmpty() && !fullName.equalsIgnoreCase(string(pair, "full_name"))) continue;
                pair.addProperty("market", exchange.getKey());
                pair.add("fiat", ticker(exchange.getKey(), pair, rates).get("fiat"));
                pairs.add(pair);
            }
        }
        return pairs;
    }

    /** A pair's flow (see /market/moneyFlow), or a zero flow to add pairs' flows to. */
    private static JsonObject flow(JsonObject pair) {
        JsonObject f = new JsonObject();
        double volume = pair == null ? 0 : pair.get("volume").getAsDouble();
        double change = pair == null ? 0 : pair.get("change_percent").getAsDouble();
        double usd = pair == null ? 0 : volume * pair.get("fiat").getAsDouble();
        double share = Math.max(0, Math.min(1, 0.5 + change / 2));
        f.addProperty("bids", usd * share);
        f.addProperty("asks", usd * (1 - share));
        f.addProperty("vols_base", volume);
        f.addProperty("vols_quote", usd);
        f.addProperty("_24hchg", change);
        return f;
    }

    private static void add(JsonObject sum, JsonObject flow) {
        for (String key : new String[] {"bids", "asks", "vols_base", "vols_quote", "_24hchg"}) {
            sum.addProperty(key, sum.get(key).getAsDouble() + flow.get(key).getAsDouble());
        }
    }

    /** The flow of the coin on the request's market, with its last USD price and mean change. */
    private static JsonObject marketFlow(JsonObject exchanges, JsonObject rates, LocalServer.Request request) throws LocalServer.HttpError {
        List<JsonObject> pairs = pairsOf(exchanges, rates, request);
        if (request.param("market") == null || pairs.isEmpty()) {
            throw new LocalServer.HttpError(404, "no pair of " + request.param("base") + " on " + request.param("market"));
        }
        JsonObject sum = flow(null);
        for (JsonObject pair : pairs) add(sum, flow(pair));
        sum.addProperty("_24hchg", sum.get("_24hchg").getAsDouble() / pairs.size());
        sum.addProperty("price", pairs.get(0).get("fiat").getAsDouble());
        return sum;
    }

    /** An answer of the app's own servers: {"code": 0, "data"}. */
    private static JsonObject result(JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.add("data", data);
        return result;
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
        // The ticker is stamped with the time of the request, so it gets a new timestamp on each
        // call even though its data.json values stay the same, unlike a live ticker, whose time
        // marks a fresh quote.
        t.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return t;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}

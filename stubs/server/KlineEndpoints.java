// Stand-in for the app's kline server: the candles of a pair between two times, computed from its price in data.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A candle's open is the pair's price times a fixed wave of time (within 8 %), its close the
 * next candle's open; candles start at multiples of the interval from "klineSince" (epoch s) to now.
 */
final class KlineEndpoints {
    static void register(LocalServer server) {
        JsonObject exchanges = server.data.getAsJsonObject("exchanges");
        long since = server.data.get("klineSince").getAsLong();
        server.route("/kline/query_unite_candle_data", request -> {
            String market = request.param("market"), base = request.param("base"), quote = request.param("quote");
            String interval = request.param("interval");
            long step = seconds(interval);
            long start = Long.parseLong(request.param("start"));
            long end = Math.min(Long.parseLong(request.param("end")), System.currentTimeMillis() / 1000);
            JsonObject answer = new JsonObject();
            answer.addProperty("base", base);
            answer.addProperty("quote", quote);
            answer.addProperty("market", market);
            answer.addProperty("intervalType", interval);
            JsonObject pair = null;
            if (market != null && exchanges.has(market)) {
                for (JsonElement p : exchanges.getAsJsonArray(market)) {
                    JsonObject o = p.getAsJsonObject();
                    if (o.get("base").getAsString().equals(base) && o.get("quote").getAsString().equals(quote)) pair = o;
                }
            }
            if (pair == null) {
                answer.addProperty("error_code", 1);
                answer.addProperty("error_message", market != null && exchanges.has(market) ? "Unknown pair." : "Does not support the exchange.");
                return answer;
            }
            double price = pair.get("price").getAsDouble();
            double volume = pair.get("volume").getAsDouble() * step / 86400;
            JsonArray candles = new JsonArray();
            for (long t = (Math.max(start, since) + step - 1) / step * step; t <= end; t += step) {
                double open = level(price, t), close = level(price, Math.min(t + step, end));
                JsonObject c = new JsonObject();
                c.addProperty("date", t);
                c.addProperty("open", open);
                c.addProperty("close", close);
                c.addProperty("high", Math.max(open, close) * (1.003 + 0.003 * Math.sin(t / 77.0)));
                c.addProperty("low", Math.min(open, close) * (0.997 - 0.003 * Math.cos(t / 91.0)));
                c.addProperty("volume", volume * (1 + 0.5 * Math.sin(t / 5000.0)));
                candles.add(c);
            }
            answer.addProperty("error_code", 0);
            answer.add("history_price", candles);
            answer.addProperty("pre_has_more", start > since);
            return answer;
        });
    }

    /**
     * Depends only on price and t, so every request sees the same open for a given time, whereas a
     * real market's candles come from recorded trades.
     */
    static double level(double price, long t) {
        return price * (1 + 0.05 * Math.sin(t / 200000.0) + 0.02 * Math.sin(t / 13000.0) + 0.01 * Math.sin(t / 900.0));
    }

    /** "15m", "4h", "7d" in seconds. */
    private static long seconds(String interval) throws LocalServer.HttpError {
        if (interval == null || !interval.matches("\\d+[mhd]")) throw new LocalServer.HttpError(400, "bad interval " + interval);
        long n = Long.parseLong(interval.substring(0, interval.length() - 1));
        char unit = interval.charAt(interval.length() - 1);
        return n * (unit == 'm' ? 60 : unit == 'h' ? 3600 : 86400);
    }
}

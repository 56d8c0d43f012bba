// Stand-in for the app's push server: the push switches of each push token, as the requests set them.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /order/push/batchSetSwitch {name, value, tokens}: sets switch name ("portfolio" or
 * "watchlist") to value (0 or 1) for every token; error_code 0 when set, else why not.
 */
final class PushEndpoints {
    static final List<String> SWITCHES = Arrays.asList("portfolio", "watchlist");

    static void register(LocalServer server) {
        // token -> switch name -> value
        Map<String, Map<String, Integer>> switches = new ConcurrentHashMap<>();
        server.route("/order/push/batchSetSwitch", request -> {
            JsonObject param = request.body(JsonObject.class);
            String name = param.has("name") ? param.get("name").getAsString() : null;
            int value = param.has("value") ? param.get("value").getAsInt() : -1;
            if (!SWITCHES.contains(name)) return result(1, "unknown switch " + name);
            if (value != 0 && value != 1) return result(2, "value must be 0 or 1");
            if (!param.has("tokens") || param.getAsJsonArray("tokens").size() == 0) return result(3, "no push token");
            for (JsonElement token : param.getAsJsonArray("tokens")) {
                switches.computeIfAbsent(token.getAsString(), t -> new ConcurrentHashMap<>()).put(name, value);
            }
            return result(0, "");
        });
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("error_code", code);
        result.addProperty("error_message", message);
        return result;
    }
}

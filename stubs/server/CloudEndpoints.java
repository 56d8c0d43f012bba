// Stand-in for the app's account cloud: the API keys and favourite pairs an account keeps there, held in memory.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every answer is {"code": 0 | 1, "message", "data"}: 1 when the key or pair to remove is not
 * there. An uploaded key gets the next id, answered as data.key_id.
 */
final class CloudEndpoints {
    static void register(LocalServer server) {
        Map<String, JsonObject> keys = new ConcurrentHashMap<>();
        List<String> favorites = new ArrayList<>();
        AtomicInteger ids = new AtomicInteger();
        server.route("/api/cloud/key/upload", request -> {
            String id = String.valueOf(ids.incrementAndGet());
            keys.put(id, request.body(JsonObject.class));
            JsonObject data = new JsonObject();
            data.addProperty("key_id", id);
            return answer(true, data);
        });
        server.route("/api/cloud/key/delete", request -> answer(keys.remove(request.param("key_id")) != null, null));
        server.route("/api/cloud/favorite/add", request -> {
            synchronized (favorites) {
                String pair = pair(request);
                if (!favorites.contains(pair)) favorites.add(pair);
                return answer(true, null);
            }
        });
        server.route("/api/cloud/favorite/remove", request -> {
            synchronized (favorites) {
                return answer(favorites.remove(pair(request)), null);
            }
        });
    }

    // Body {"exchange", "base", "quote"} as "exchange:base/quote".
    private static String pair(LocalServer.Request request) {
        JsonObject p = request.body(JsonObject.class);
        return p.get("exchange").getAsString() + ":" + p.get("base").getAsString() + "/" + p.get("quote").getAsString();
    }

    private static JsonObject answer(boolean done, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", done ? 0 : 1);
        answer.addProperty("message", done ? "ok" : "not found");
        if (data != null) answer.add("data", data);
        return answer;
    }
}

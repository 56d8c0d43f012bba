// Stand-in for the app's config server: the ad config and its images, computed from data.json and the request.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Each ad in data.json's "adConfig" gives "validHours" instead of a window: the answer's window
 * runs from an hour ago to that many hours from now (ms). Paths in "image", "banner" and "url"
 * become addresses on this server as the request reached it.
 */
final class ConfigEndpoints {
    static void register(LocalServer server) {
        server.route("/refresh/adConfig", request -> {
            JsonObject config = server.data.getAsJsonObject("adConfig").deepCopy();
            long now = System.currentTimeMillis();
            for (Map.Entry<String, JsonElement> list : config.entrySet()) {
                if (!list.getValue().isJsonArray()) continue;
                for (JsonElement item : list.getValue().getAsJsonArray()) {
                    JsonObject ad = item.getAsJsonObject();
                    if (ad.has("validHours")) {
                        ad.addProperty("start", now - 3600_000L);
                        ad.addProperty("end", now + ad.remove("validHours").getAsLong() * 3600_000L);
                    }
                    for (String key : new String[]{"image", "banner", "url"}) {
                        if (ad.has(key) && ad.get(key).getAsString().startsWith("/")) {
                            ad.addProperty(key, request.base() + ad.get(key).getAsString().substring(1));
                        }
                    }
                }
            }
            return config;
        });
        // /static/<name>.png: a solid placeholder image, its colour from the name.
        server.route("/static/", request -> {
            int w = parse(request.param("w"), 360), h = parse(request.param("h"), 640);
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.getHSBColor((request.path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
            g.fillRect(0, 0, w, h);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }
}

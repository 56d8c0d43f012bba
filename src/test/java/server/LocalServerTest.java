/*
 * Exercises LocalServer over real HTTP: each test starts a fresh server and stops it afterwards,
 * and call sends one request, a POST when a body is given, and returns the status code and body
 * joined by a space. The tests check the ticker query's answer for a known and an unknown pair, a
 * 404 for an unknown exchange or path, and a splash ad config that covers the current time and
 * points at an image this server serves.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LocalServerTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so baseUrl is the only way to reach the server.
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for a status of 400 or above, so the error stream is read to get
        // the body of a 404.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void queryTickersAnswersTheRequestedPairsWithTheirUsdValue() throws Exception {
        String answer = call("api/queryTickers?ts=1", "{\"mbq\":[{\"base\":\"ETH\",\"quote\":\"BTC\",\"market\":\"Binance\"},"
                + "{\"base\":\"DOGE\",\"quote\":\"BTC\",\"market\":\"Binance\"}]}");
        // Skips the status prefix: three digits and a space, as in "200 ".
        JsonArray data = JsonParser.parseString(answer.substring(4)).getAsJsonObject().getAsJsonArray("data");
        // Only the ETH pair comes back; the DOGE pair is left out of the data.
        assertEquals(1, data.size());
        JsonObject eth = data.get(0).getAsJsonObject();
        // fiat is the BTC price of ETH times the USD value of BTC: 0.05351 × 43000 = 2300.93.
        assertEquals(0.05351 * 43000, eth.get("fiat").getAsDouble(), 1e-6);
        assertEquals(eth.get("price").getAsDouble(), eth.get("latest").getAsDouble(), 0);
    }

    @Test
    public void unknownExchangeOrPathIsAnError() throws Exception {
        assertTrue(call("api/tickers?exchange=Nowhere", null).startsWith("404 "));
        assertTrue(call("api/nothing", null).startsWith("404 "));
    }

    @Test
    public void adConfigIsValidNowAndPointsAtThisServer() throws Exception {
        JsonObject splash = JsonParser.parseString(call("refresh/adConfig", null).substring(4)).getAsJsonObject()
                .getAsJsonArray("splash").get(0).getAsJsonObject();
        long now = System.currentTimeMillis();
        assertTrue(splash.get("start").getAsLong() <= now && now <= splash.get("end").getAsLong());
        assertEquals(server.baseUrl() + "static/splash.png", splash.get("image").getAsString());
        assertTrue(call("static/splash.png", null).startsWith("200 "));
    }
}

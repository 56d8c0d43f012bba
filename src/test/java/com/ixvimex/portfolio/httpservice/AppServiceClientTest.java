/*
 * Starts a local server, points the app's host config at it, and checks that requests sent through
 * three services of the AppServiceClient singleton (ticker, refresh, order) all carry the same set
 * of common query parameters. The order request must also carry a fixed version parameter. setUp
 * writes the host config before ServerHosts.init so that init reads the new hosts. It then clears
 * the singleton so getInstance builds a client on those hosts. tearDown stops the server and
 * clears the singleton again.
 */
package com.ixvimex.portfolio.httpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.push.BatchSetPushSwitchParam;

import lib.core.app.util.ServerHosts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AppServiceClientTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        // The host config has to be stored before ServerHosts.init runs, because init reads it
        // from the preferences.
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
        ServerHosts.init();
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
    }

    @After
    public void tearDown() {
        server.stop();
        // Without this reset, the next test's getInstance would return a client still bound to
        // this test's stopped server.
        AppServiceClient.instance = null;
    }

    /** One request through each client (plain, cached, versioned) reaches the server set up in the setting with the common query. */
    @Test
    public void everyClientSendsTheCommonParameters() throws Exception {
        AppServiceClient client = AppServiceClient.getInstance();
        // blockingGet waits for the single response, so the request is recorded before the
        // server's list is read below.
        assertEquals(Arrays.asList("Binance", "Coinbase", "Kraken"), client.getTickerService().getExchanges().blockingGet());
        assertNotNull(client.getRefreshService().getAdConfig().blockingFirst().getValidSplash());
        // execute sends the call on this thread and returns with the response, so this request is
        // also recorded by the time the list is read.
        client.getOrderService().batchSetPushSwitch(new BatchSetPushSwitchParam()).execute();

        java.util.Map<String, LocalServer.Request> byPath = new java.util.HashMap<>();
        // Keyed by path, so a later request on the same path replaces an earlier one; only the
        // last request per path is checked.
        for (LocalServer.Request request : server.requests()) byPath.put(request.path, request);
        for (String path : new String[]{"/api/exchanges", "/refresh/adConfig", "/order/push/batchSetSwitch"}) {
            for (String key : new String[]{"device_id", "app_ver", "os", "os_api", "tz_name", "sys_lang", "app_lang", "pkg"}) {
                assertTrue(path + " lacks " + key, byPath.get(path).query.containsKey(key));
            }
        }
        // Only the order request's version value is checked; the other two paths are checked only
        // for the common keys.
        assertEquals("211000004", byPath.get("/order/push/batchSetSwitch").param("version"));
    }
}

/*
 * Runs the alert home screen against a local server and checks that each push switch follows the
 * server's answer. setUp writes the server's host config to preferences, reloads the hosts, and
 * clears the cached service client and push manager so that this test builds them fresh against
 * that server. tearDown stops the server and drops the client again. The test registers a token,
 * toggles the portfolio switch while the server is up, then stops the server and toggles the
 * watchlist switch.
 */
package com.ixvimex.portfolio.alert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.client.core.push.PushHistoryManager;
import lib.core.app.util.ServerHosts;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AlertHomeActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
        ServerHosts.init();
        synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
        // Clearing the push manager stops switch state stored by an earlier test from being reused
        // here.
        PushHistoryManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        AppServiceClient.instance = null;
    }

    /**
     * Polls up to 1500 times, 20 ms apart, which is about 30 s, idling the main looper each time
     * so posted callbacks run. It fails the assertion if the condition is still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A switch the server accepts stays and is stored; one that fails (server gone) flips back. */
    @Test
    public void pushSwitchFollowsTheServer() throws Exception {
        // The token update runs on another thread, and get() blocks until it is done, so the token
        // is in place before the activity is built.
        Executors.newSingleThreadExecutor().submit(() -> PushHistoryManager.getInstance().updateToken("token-1", 1)).get();
        AlertHomeActivity home = Robolectric.buildActivity(AlertHomeActivity.class).setup().get();
        assertTrue(home.binding.portfolioSwitch.isChecked());
        home.binding.portfolioSwitch.performClick();
        waitFor(() -> !PushHistoryManager.isPortfolioPushEnabled());
        // The server's request log must show a batchSetSwitch call whose body carries value 0,
        // which is the switch being turned off.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("batchSetSwitch") && r.body.contains("\"value\":0")));

        // With the server gone, the click that unchecks the watchlist switch fails, so the switch
        // must come back checked and stay enabled in storage. The portfolio switch keeps its
        // earlier off state.
        server.stop();
        home.binding.watchlistSwitch.performClick();
        waitFor(() -> home.binding.watchlistSwitch.isChecked());
        assertTrue(PushHistoryManager.isWatchlistPushEnabled());
        assertFalse(home.binding.portfolioSwitch.isChecked());
    }
}

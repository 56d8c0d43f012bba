/*
 * Checks that fetching markets from a local server fills search.db and that a later failed fetch
 * leaves those rows unchanged.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.ixvario.util.Constants;
import com.ixvario.util.PreferenceUtils;

import app.market.db.MarketDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MarketRepositoryTest {

    /** The market list from the server set up in the setting replaces search.db; a failed download keeps it. */
    @Test
    public void syncFillsSearchDbAndAFailureKeepsIt() throws Exception {
        // The start's own sync (asset import) settles first.
        for (int i = 0; i < 600 && !Boolean.TRUE.equals(MarketRepository.getInstance().loadState.getValue()); i++) {
            // Waits up to 600 × 50 ms (30 s) for the startup load to finish. Idling the main
            // looper runs the LiveData updates posted to it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Port 0 lets the server take any free port.
        LocalServer server = LocalServer.start(0);
        // The stored host config points klineHost at the local server, and the following assert
        // confirms it.
        PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
        Constants.initHost();
        assertEquals(server.baseUrl(), Constants.klineHost);

        MarketRepository repository = new MarketRepository();
        repository.fetchRemoteMarkets();
        // The local server serves six markets.
        assertEquals(6, MarketDao.searchMarkets("%", "%", "%").size());
        assertEquals("ripple", MarketDao.searchMarkets("XRP", "USD", "Kraken").get(0).full_name);

        server.stop();
        // With the server stopped, this fetch fails and the six rows remain.
        repository.fetchRemoteMarkets();
        assertEquals(6, MarketDao.searchMarkets("%", "%", "%").size());
    }
}

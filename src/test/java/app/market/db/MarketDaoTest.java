/*
 * Checks that replaceMarkets swaps the whole stored market list and that one that throws leaves
 * the previous rows in place.
 */
package app.market.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixvimex.portfolio.database.Market;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MarketDaoTest {

    /**
     * Builds a market row with only the four fields the tests use.
     */
    private static Market market(String exchange, String base, String quote, String fullName) {
        Market m = new Market();
        m.exchange = exchange;
        m.base = base;
        m.quote = quote;
        m.full_name = fullName;
        return m;
    }

    @Test
    public void replaceThenLoadExchangesAndSearch() {
        // Three markets on two exchanges.
        MarketDao.replaceMarkets(Arrays.asList(market("Binance", "BTC", "USDT", "bitcoin"),
                market("Binance", "ETH", "BTC", "ethereum"), market("Kraken", "BTCX", "USD", "btcx")), 1L);
        assertEquals(2, MarketDao.loadExchanges().size());
        // "BTC%" is a prefix pattern, so it matches BTC and BTCX as base but not ETH.
        assertEquals(2, MarketDao.searchMarkets("BTC%", "%", "%").size());
        assertEquals("ethereum", MarketDao.searchMarkets("ETH", "BTC", "Binance").get(0).full_name);

        // a newer snapshot replaces the older one
        MarketDao.replaceMarkets(Arrays.asList(market("Kraken", "XRP", "USD", "ripple")), 2L);
        // A single row remains, so the older rows were removed rather than merged.
        assertEquals(1, MarketDao.searchMarkets("%", "%", "%").size());

        // so does a list stored in the same second, also where it repeats a stored pair
        MarketDao.replaceMarkets(Arrays.asList(market("Kraken", "XRP", "USD", "ripple"),
                market("Kraken", "ADA", "USD", "cardano")), 2L);
        // Two rows remain: the repeated XRP pair is stored once, and the same timestamp 2 still
        // replaces the list.
        assertEquals(2, MarketDao.searchMarkets("%", "%", "%").size());
    }

    @Test
    public void aFailedReplaceKeepsThePreviousRows() {
        MarketDao.replaceMarkets(Arrays.asList(market("Kraken", "XRP", "USD", "ripple")), 1L);
        try {
            // The null full_name in the second market makes the call throw
            // IllegalArgumentException.
            MarketDao.replaceMarkets(Arrays.asList(market("Binance", "BTC", "USDT", "bitcoin"),
                    market("Binance", "ETH", "BTC", null)), 2L);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The rejected list left no partial rows behind: only the earlier ripple row is stored.
        assertEquals("ripple", MarketDao.searchMarkets("%", "%", "%").get(0).full_name);
        assertEquals(1, MarketDao.searchMarkets("%", "%", "%").size());
    }
}

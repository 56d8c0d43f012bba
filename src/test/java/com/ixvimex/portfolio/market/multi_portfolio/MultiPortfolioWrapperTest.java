/*
 * Checks that portfolio infos price a portfolio's base currency at the latest stored price. Two
 * EUR/USD rows go straight into history_price_new: 1.1 at timestamp 200 and 0.9 at timestamp 100.
 * After the default portfolio's base is set to EUR, the info must carry 1.1. The wrapper's work
 * runs on a separate executor thread, off the main thread, as Room requires for queries by
 * default.
 */
package com.ixvimex.portfolio.market.multi_portfolio;

import static org.junit.Assert.assertEquals;

import com.ixvimex.portfolio.PortfolioApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MultiPortfolioWrapperTest {
    @Test
    public void portfoliosArePricedWithTheLatestPriceOfTheirCurrencies() throws Exception {
        // The two placeholders are the timestamp and the price; btcPrice and ethPrice are fixed at
        // 0.
        String insert = "INSERT INTO history_price_new (timestamp, base, quote, market, price, btcPrice, ethPrice) VALUES (?, 'EUR', 'USD', 'x', ?, 0, 0)";
        PortfolioApplication.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL(insert, new Object[]{200, 1.1});
        // The older row is inserted last, so the result shows that the highest timestamp wins, not
        // the last insert.
        PortfolioApplication.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL(insert, new Object[]{100, 0.9});
        // The wrapper keeps the database it was made with; this test's application has a new one.
        MultiPortfolioWrapper.instance = null;
        MultiPortfolioWrapper wrapper = MultiPortfolioWrapper.getInstance();
        List<MultiPortfolioWrapper.MPortfolioInfo> infos = Executors.newSingleThreadExecutor().submit(() -> {
            wrapper.createDefaultPortfolio();
            // Id 1 is read right after the default portfolio is created; it is the only portfolio,
            // as the size check below confirms.
            com.ixvimex.portfolio.database.room.PortfolioRecord2 record = wrapper.getPortfolio(1);
            record.baseCurrency = "EUR";
            wrapper.portfolioRepo.updatePortfolio(record);
            return wrapper.buildPortfolioInfos(0);
        }).get();
        assertEquals(1, infos.size());
        // EUR is priced in the user's currency (USD) at its latest price; USD has no stored price.
        assertEquals(1.1, infos.get(0).basePrice, 1e-9);
        assertEquals(0.0, infos.get(0).quotePrice, 0);
    }
}

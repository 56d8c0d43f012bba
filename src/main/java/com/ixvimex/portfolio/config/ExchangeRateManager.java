/*
 * Downloads fiat rate tickers from the ticker service and writes them as rows of the exchange-rate
 * table. It also hands out the DAO that readers, such as the currency settings, query for a rate.
 * refresh runs the HTTP call synchronously, so callers must run it off the main thread.
 */
package com.ixvimex.portfolio.config;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.data.ExchangeRateTicker;
import com.ixvimex.portfolio.database.dao.ExchangeRateDao;
import com.ixvimex.portfolio.database.room.ExchangeRate;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The fiat rates against USD, as stored in the app database.
 */
public class ExchangeRateManager {

    /**
     * Looked up from the application database on each call; nothing is cached in this object.
     */
    public ExchangeRateDao getRepository() {
        return PortfolioApplication.getInstance().getDatabase().exchangeRateDao();
    }

    /** Stores the rates the ticker server gives; a failed download keeps the stored ones. Blocks. */
    public void refresh() {
        try {
            Response<List<ExchangeRateTicker>> response = AppServiceClient.getInstance().getTickerService().getExchangeRates().execute();
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            // One time in seconds for the whole download, so every row of a batch carries the same
            // timestamp.
            long now = System.currentTimeMillis() / 1000;
            List<ExchangeRate> rates = new ArrayList<>();
            // Each ticker becomes one row, and its fields are copied over unchanged.
            for (ExchangeRateTicker ticker : response.body()) {
                ExchangeRate rate = new ExchangeRate();
                rate.base = ticker.base;
                rate.quote = ticker.quote;
                rate.price = ticker.price;
                rate.change_percent = ticker.change_percent;
                rate.volume = ticker.volume;
                rate.high = ticker.high;
                rate.low = ticker.low;
                rate.timestamp = now;
                rates.add(rate);
            }
            // Written as one batch after the loop, so an IOException thrown earlier leaves nothing
            // written.
            getRepository().insertAll(rates);
        } catch (IOException e) {
        }
    }
}

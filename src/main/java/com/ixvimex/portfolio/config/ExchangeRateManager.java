package com.ixvimex.portfolio.config;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.dao.ExchangeRateDao;

/**
 * The fiat rates against USD, as stored in the app database (table exchange_rate). Read off the
 * main thread.
 */
public class ExchangeRateManager {
    private final PortfolioApplication application;

    public ExchangeRateManager(PortfolioApplication application) {
        this.application = application;
    }

    public ExchangeRateDao getRepository() {
        return application.getDatabase().exchangeRateDao();
    }
}

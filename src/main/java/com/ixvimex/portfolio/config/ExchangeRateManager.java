package com.ixvimex.portfolio.config;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.dao.ExchangeRateDao;

/**
 * The fiat rates against USD, as stored in the app database.
 */
public class ExchangeRateManager {

    public ExchangeRateDao getRepository() {
        return PortfolioApplication.getInstance().getDatabase().exchangeRateDao();
    }
}

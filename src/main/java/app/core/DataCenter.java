package app.core;

import com.ixvimex.portfolio.database.Market;

import app.market.db.MarketDao;

import java.util.ArrayList;
import java.util.List;

/** The app's shared market data (PortfolioApplication.getDataCenter). */
public class DataCenter {
    private final MarketManager marketManager = new MarketManager();

    public MarketManager getMarketManager() {
        return marketManager;
    }

    public static class MarketManager {
        /** The exchanges of the market list (search.db), in a new list each call. Blocking. */
        public List<String> getMarketNames() {
            List<String> names = new ArrayList<>();
            for (Market market : MarketDao.loadExchanges()) names.add(market.exchange);
            return names;
        }
    }
}

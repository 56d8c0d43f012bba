package app.core.common.dao;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.account.UploadFavorParam;
import com.ixvimex.portfolio.database.dao.FavoriteTickerDao;
import com.ixvimex.portfolio.database.ticker.MarketCoinFavoriteTicker;

import app.core.common.cloud.CloudKeyManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Favourite pairs kept in the database and in the account's cloud copy. */
public class MarketCoinDao {
    /** Stores a favourite here (replacing the same pair) and adds it to the cloud copy; off the main thread. */
    public static void insertFavorite(MarketCoinFavoriteTicker ticker) {
        PortfolioApplication.getInstance().getDatabase().favoriteTickerDao().save(ticker);
        UploadFavorParam param = new UploadFavorParam();
        param.base = ticker.base;
        param.quote = ticker.quote;
        param.exchange = ticker.market;
        CloudKeyManager.getInstance().uploadFavorite(param, true, null);
    }

    /**
     * Deletes the favourites here, then from the cloud copy; the listener hears the last cloud
     * answer on the main thread once all were sent (at once when the list is empty).
     */
    public static void deleteFavorites(List<MarketCoinFavoriteTicker> tickers, CloudKeyManager.Listener listener) {
        PortfolioApplication.getInstance().getExecutors().getIoExecutor().execute(() -> {
            FavoriteTickerDao dao = PortfolioApplication.getInstance().getDatabase().favoriteTickerDao();
            for (MarketCoinFavoriteTicker ticker : tickers) dao.delete(ticker.market, ticker.base, ticker.quote);
            if (tickers.isEmpty()) {
                PortfolioApplication.getInstance().getExecutors().mainThread().execute(() -> listener.onResult(new CloudKeyManager.CloudKeyCallback()));
                return;
            }
            AtomicInteger left = new AtomicInteger(tickers.size());
            for (MarketCoinFavoriteTicker ticker : tickers) {
                UploadFavorParam param = new UploadFavorParam();
                param.base = ticker.base;
                param.quote = ticker.quote;
                param.exchange = ticker.market;
                CloudKeyManager.getInstance().uploadFavorite(param, false, result -> {
                    if (left.decrementAndGet() == 0) listener.onResult(result);
                });
            }
        });
    }
}

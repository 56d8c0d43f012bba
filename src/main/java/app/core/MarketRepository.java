/*
 * Keeps the locally stored market list and exchange tickers up to date. When AppStateNotifier
 * calls onBackground, refreshIfStale starts at most one refresh per two minutes on a new thread.
 * That thread imports the bundled full_search.json once, posts true to loadState, then replaces
 * markets from the remote full.json and stores tickers from every exchange, each step blocking the
 * thread in turn. Download failures are swallowed, so stored data stays in place.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.data.MarketTicker;
import com.ixvimex.portfolio.database.Market;
import com.ixvimex.portfolio.database.ticker.MarketCoinTicker;
import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvario.util.Constants;

import app.market.db.MarketDao;
import lib.core.app.api.TickerService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MarketRepository implements AppStateNotifier.AppStateListener {
    public static MarketRepository instance;
    public MarketApi api;
    public Retrofit retrofit;
    public long lastFetchTime = 0;
    public MutableLiveData<Boolean> loadState = new MutableLiveData<>();

    /**
     * Created lazily, with a second null check inside the class lock so concurrent first callers
     * share one instance.
     */
    public static MarketRepository getInstance() {
        if (instance == null) {
            synchronized (MarketRepository.class) {
                if (instance == null) {
                    instance = new MarketRepository();
                }
            }
        }
        return instance;
    }

    public MarketRepository() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.klineHost)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(MarketApi.class);
    }

    @Override
    public void onBackground(String tag) {
        // Runs for dispatch(false), which ActivityTracker sends on the first resume and on each
        // resume after a pause longer than its delay. onForeground does nothing.
        refreshIfStale();
    }

    @Override
    public void onForeground(String tag) {

    }

    public final void loadLocalSearchData() {
        // The asset import repeats until it succeeds once. The flag is written only after parsing
        // and storing finish without an exception, and it is also written when the asset parses to
        // null.
        boolean loadOnceSearchData = SharedPrefs.getBoolean("key_load_local_search_data_new", false);
        if (!loadOnceSearchData) {
            List<Market> fullSearchData = new ArrayList<>();
            Reader reader = null;
            InputStream inputStream = null;
            try {
                inputStream = PortfolioApplication.getInstance().getAssets().open("full_search.json");
                reader = new InputStreamReader(inputStream);
                Gson gson = new Gson();
                TypeToken<List<Market>> tt = new TypeToken<List<Market>>() {};
                fullSearchData = gson.fromJson(reader, tt.getType());
                // Update times are stored in seconds, while lastFetchTime is in milliseconds.
                long updateTime = System.currentTimeMillis() / 1000;
                if (fullSearchData != null) {
                    MarketDao.replaceMarkets(fullSearchData, updateTime);
                }
                SharedPrefs.putBoolean("key_load_local_search_data_new", true);
            } catch (Exception e) {
            } finally {
                try {
                    // Closing the reader also closes the wrapped stream, so the stream is closed
                    // directly only when the reader was never created.
                    if (reader != null) {
                        reader.close();
                    } else if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        // Posted from a worker thread, hence postValue. It is posted even when the import failed,
        // before the network steps start.
        loadState.postValue(true);
        fetchRemoteMarkets();
        fetchExchangeTickers();
    }

    /**
     * 更新 market
     */
    public void refreshIfStale() {
        long now = System.currentTimeMillis();
        // The window is 120000 ms, and the first call always runs because lastFetchTime starts at
        // 0. For example, after a run at 1000000 ms, a call at 1090000 ms is skipped and one at
        // 1121000 ms starts a thread.
        if (now - lastFetchTime > 120 * 1000) {
            // Stamped before the thread starts, so calls within the window are skipped even while
            // the refresh is still running or after it fails.
            lastFetchTime = now;
            new Thread(this::loadLocalSearchData).start();
        }
    }

    /**
     * Only a successful response whose raw().networkResponse() does not report code 304 replaces the stored
     * markets. An IOException is ignored and the stored data is kept.
     */
    public final void fetchRemoteMarkets() {
        try {
            // execute() is synchronous and blocks the caller, which when reached through
            // refreshIfStale is the thread it started.
            Response<List<Market>> response = api.fetchMarkets().execute();
            if (response.isSuccessful()) {
                if (response.raw() == null
                        || response.raw().networkResponse() == null
                        || response.raw().networkResponse().code() != 304) {
                    try {
                        List<Market> localSearchData = response.body();
                        long updateTime = System.currentTimeMillis() / 1000;
                        if (localSearchData != null) {
                            MarketDao.replaceMarkets(localSearchData, updateTime);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Stores every exchange's tickers in market_ticker, whose pairs the manual trade screens list.
     * A failed download keeps the stored ones.
     */
    public final void fetchExchangeTickers() {
        try {
            TickerService service = AppServiceClient.getInstance().getTickerService();
            List<MarketCoinTicker> rows = new ArrayList<>();
            // Each blockingGet waits for its result, so exchanges are fetched one after another,
            // with rows collected in memory across all of them.
            for (String exchange : service.getExchanges().blockingGet()) {
                for (MarketTicker ticker : service.getTickers(exchange).blockingGet()) {
                    MarketCoinTicker row = new MarketCoinTicker();
                    row.market = exchange;
                    row.base = ticker.base;
                    row.quote = ticker.quote;
                    row.latest = ticker.latest;
                    row.high = ticker.high;
                    row.low = ticker.low;
                    row.volume = ticker.volume;
                    row.timestamp = ticker.timestamp;
                    rows.add(row);
                }
            }
            // All rows go in one insert after every exchange has loaded. An exception from any
            // exchange skips the insert, so nothing from that run is stored.
            PortfolioApplication.getInstance().getDatabase().marketTickerDao().insertAll(rows);
        } catch (Exception e) {
        }
    }
}

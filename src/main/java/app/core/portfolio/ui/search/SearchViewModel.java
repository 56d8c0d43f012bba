/*
 * Keeps the latest query and its results as LiveData. search records the text, shows a loading
 * state, and then queries the market list on an io thread, turning each matching pair into a
 * CoinTickerItem. Results are posted only if the query has not changed since the search began. The
 * fiat filter is captured when each search starts.
 */
package app.core.portfolio.ui.search;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.database.Market;

import app.core.portfolio.data.market.CoinTickerItem;
import app.market.db.MarketDao;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Searches the market list (search.db) for pairs whose coin starts with the query.
 */
public class SearchViewModel extends ViewModel {
    /**
     * The latest text passed to search, which is also what the worker compares against before
     * posting.
     */
    private final MutableLiveData<String> query = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<CoinTickerItem>>> results = new MutableLiveData<>();
    private boolean excludeFiat;

    public void setExcludeFiat(boolean excludeFiat) {
        this.excludeFiat = excludeFiat;
    }

    public LiveData<String> getQuery() {
        return query;
    }

    public LiveData<Resource<List<CoinTickerItem>>> getResults() {
        return results;
    }

    /** An empty query gives an empty result at once; results of an outdated query are dropped. */
    public void search(String text) {
        // This is set before the worker starts, so any worker still running for older text sees a
        // mismatch and drops its results.
        query.setValue(text);
        // Text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            results.setValue(Resource.success(new ArrayList<>()));
            return;
        }
        results.setValue(Resource.loading());
        // Copied so that a later setExcludeFiat does not affect a search that is already running.
        final boolean noFiat = excludeFiat;
        Schedulers.io().scheduleDirect(() -> {
            List<CoinTickerItem> items = new ArrayList<>();
            // The trimmed text plus "%" is the coin pattern, e.g. " bt " becomes "bt%", and "%" is
            // passed for the other two arguments.
            for (Market market : MarketDao.searchMarkets(text.trim() + "%", "%", "%")) {
                if (noFiat && isFiat(market.base)) continue;
                CoinTickerItem item = new CoinTickerItem();
                item.coinSymbol = market.base;
                item.coinName = market.full_name;
                item.currency = market.quote;
                // For example, base BTC and quote USDT give "BTC/USDT".
                item.pairSymbol = market.base + "/" + market.quote;
                items.add(item);
            }
            // The untrimmed text is compared, so even a whitespace-only edit makes this search
            // outdated.
            if (TextUtils.equals(text, query.getValue())) {
                results.postValue(Resource.success(items));
            }
        });
    }

    /** A currency with an ISO 4217 code. */
    static boolean isFiat(String symbol) {
        try {
            // An unknown code throws IllegalArgumentException and null throws
            // NullPointerException, and both make the result false. For example, "USD" gives true.
            Currency.getInstance(symbol);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

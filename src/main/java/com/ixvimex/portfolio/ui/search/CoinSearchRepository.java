/*
 * Has two parts. searchCoins runs a prefix query on a database the caller passes in. As a view
 * model, search posts a loading result, then on an io thread posts the exchanges whose names start
 * with the keyword. select saves a new watch-list page for the chosen exchange on an io thread,
 * then posts the exchange collection's items to the list LiveData.
 */
package com.ixvimex.portfolio.ui.search;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;

import app.core.common.market.collection.manager.ExchangeCollectionManager;
import app.core.common.ui.main.watchlist.WatchListManager;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds coins in the market list (search.db): each coin once, whose symbol or full name starts with
 * the keyword, ignoring case. As the watch-list search's view model it finds exchanges and adds a
 * chosen one to the watch list.
 */
public class CoinSearchRepository extends ViewModel {

    public static List<CoinSearchItem> searchCoins(SQLiteDatabase db, String keyword) {
        List<CoinSearchItem> items = new ArrayList<>();
        // The keyword is a LIKE pattern, so any % or _ in it acts as a wildcard. An empty keyword
        // gives "%", which matches every row.
        String prefix = keyword + "%";
        // DISTINCT applies to each base and full_name pair, and rows come sorted by base. The
        // try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = db.rawQuery("SELECT DISTINCT base, full_name FROM market WHERE base LIKE ? OR full_name LIKE ? ORDER BY base",
                new String[]{prefix, prefix})) {
            while (cursor.moveToNext()) {
                CoinSearchItem item = new CoinSearchItem();
                // Column 0 is base and column 1 is full_name, in the order of the SELECT.
                item.symbol = cursor.getString(0);
                item.fullName = cursor.getString(1);
                items.add(item);
            }
        }
        return items;
    }

    // The watch-list search.
    private final MutableLiveData<Resource<SearchResult>> result = new MutableLiveData<>();
    private final MutableLiveData<List<CoinSearchItem>> list = new MutableLiveData<>();
    private final MutableLiveData<String> query = new MutableLiveData<>();
    private CoinSearchItem selectedItem;

    /** The exchanges of the market list whose name starts with the keyword, ignoring case. */
    public void search(String keyword) {
        // setValue must run on the main thread, so search is called from there.
        query.setValue(keyword);
        result.setValue(Resource.loading());
        Schedulers.io().scheduleDirect(() -> {
            SearchResult found = new SearchResult();
            found.keyword = keyword;
            try {
                // A null keyword becomes empty, and an empty prefix matches nothing (see below),
                // unlike in searchCoins.
                String prefix = keyword == null ? "" : keyword.toLowerCase();
                for (String exchange : PortfolioApplication.getInstance().getDataCenter().getMarketManager().getMarketNames()) {
                    // Both sides are lowercased: keyword "Bi" gives prefix "bi", which matches
                    // "Binance" and "bitFlyer".
                    if (!prefix.isEmpty() && exchange.toLowerCase().startsWith(prefix)) {
                        CoinSearchItem item = new CoinSearchItem();
                        item.exchange = exchange;
                        found.items.add(item);
                    }
                }
                result.postValue(Resource.success(found));
            } catch (Exception e) {
                // An error result still carries the exchanges found before the failure.
                result.postValue(Resource.error(e.getMessage(), found));
            }
        });
    }

    /** Adds the exchange's page to the watch list, then lists the results again. */
    public void select(CoinSearchItem item) {
        // Set at once, before the page is saved on the io thread.
        selectedItem = item;
        Schedulers.io().scheduleDirect(() -> {
            List<WatchListPagerConfig> pages = WatchListManager.getInstance().getSelectedConfigs();
            // The new page goes at the end of the saved list.
            WatchListPagerConfig page = new WatchListPagerConfig(10);
            page.market = item.exchange;
            pages.add(page);
            WatchListManager.getInstance().saveSelectedConfigs(pages);
            // Posted only after the save, so observers see the list once the page is stored.
            list.postValue(ExchangeCollectionManager.getInstance().getItems());
        });
    }

    public CoinSearchItem getSelectedItem() {
        return selectedItem;
    }

    public LiveData<Resource<SearchResult>> getResultLiveData() {
        return result;
    }

    public LiveData<List<CoinSearchItem>> getListLiveData() {
        return list;
    }

    public LiveData<String> getQueryLiveData() {
        return query;
    }
}

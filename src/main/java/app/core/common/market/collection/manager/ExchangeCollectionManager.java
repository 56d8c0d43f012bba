package app.core.common.market.collection.manager;

import android.text.TextUtils;

import com.ixvimex.portfolio.ui.main.watchlist.WatchListPagerConfig;
import com.ixvimex.portfolio.ui.search.CoinSearchItem;
import com.ixvimex.portfolio.ui.search.SearchResult;

import app.core.common.market.model.ExchangeCollectionState;
import app.core.common.ui.main.watchlist.WatchListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchanges the watch-list search found, which of them the watch list shows (a market page,
 * type 10), and who hears a row being chosen.
 */
public class ExchangeCollectionManager {
    public interface OnItemSelectListener {
        void onSelect(CoinSearchItem item);
    }

    private static final ExchangeCollectionManager INSTANCE = new ExchangeCollectionManager();

    private OnItemSelectListener listener;
    private List<CoinSearchItem> items = new ArrayList<>();
    private ExchangeCollectionState state;

    public static ExchangeCollectionManager getInstance() {
        return INSTANCE;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public OnItemSelectListener getListener() {
        return listener;
    }

    public void saveSearchResult(SearchResult result) {
        items = new ArrayList<>(result.items);
    }

    public List<CoinSearchItem> getItems() {
        return items;
    }

    public boolean isSelected(CoinSearchItem item) {
        for (WatchListPagerConfig page : WatchListManager.getInstance().getSelectedConfigs()) {
            if (page.pageType == 10 && TextUtils.equals(page.market, item.exchange)) return true;
        }
        return false;
    }

    /** The results after selected was chosen; its state is what the exchange page asks for. */
    public void updateList(List<CoinSearchItem> results, CoinSearchItem selected) {
        items = new ArrayList<>(results);
        state = new ExchangeCollectionState();
        state.market = selected.exchange;
        state.collected = isSelected(selected);
    }

    /** True while there is nothing found to show. */
    public boolean isSearchMode() {
        return items.isEmpty();
    }

    public ExchangeCollectionState getState() {
        return state;
    }
}

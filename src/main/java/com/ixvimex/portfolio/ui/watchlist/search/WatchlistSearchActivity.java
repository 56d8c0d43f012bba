/*
 * Drives a coin search screen that adds results to the shared ExchangeCollectionManager. Typed
 * text goes to CoinSearchRepository.search, and the repository's LiveData streams come back to
 * handleSearchState and handleSearchResults. Those two methods switch the loading, error, empty,
 * history and result views, and refresh WatchlistFragment to show the manager's data. The
 * manager's item-select listener and the AdConfigManager listener are attached while the activity
 * lives and removed in onDestroy. setupExtraViews must create searchFragment before any refresh
 * runs.
 */
package com.ixvimex.portfolio.ui.watchlist.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.config.AdConfig;
import com.ixvimex.portfolio.ui.search.CoinExchangeSearchActivity;
import com.ixvimex.portfolio.ui.search.HotSearchManager;

import com.ixvario.util.Resource;
import app.core.portfolio.data.market.CoinTickerItem;
import com.ixvimex.portfolio.databinding.ActWatchlistSearchBinding;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.ui.search.CoinSearchItem;
import com.ixvimex.portfolio.ui.search.CoinSearchRepository;
import com.ixvimex.portfolio.ui.search.SearchResult;
import app.core.common.market.collection.manager.ExchangeCollectionManager;
import com.ixvimex.portfolio.config.AdConfigManager;

import java.util.List;
import java.util.Map;

public final class WatchlistSearchActivity extends CoinExchangeSearchActivity implements SearchPage {
  public ActWatchlistSearchBinding binding;
  public WatchlistFragment searchFragment;
  /**
   * Latest search-box text, starting empty; a result whose keyword differs from it is treated as
   * stale and dropped.
   */
  public String query = "";

  /**
   * Kept in a field so onDestroy can remove the very instance that onCreate added; a fresh lambda
   * there would not match.
   */
  public AdConfigManager.AdConfigListener adConfigListener = config ->
          onAdConfigReceived(config);

  @NonNull
  @Override
  public String getHistoryKey() {
    return "key_search_main_history";
  }

  @Override
  public List<String> getHotKeywords() {
    return HotSearchManager.getInstance().getCurrencyCodes();
  }

  @Override
  public Map<String, String> getHotSearchNames() {
    return HotSearchManager.getInstance().getCurrencyNameMap();
  }

  @Override
  public void initViewModel() {
    // ViewModelProviders returns one repository per activity, so this observer, onQueryTextChange
    // and refreshViews all share the same instance and LiveData.
    final CoinSearchRepository repository = ViewModelProviders.of(this).get(CoinSearchRepository.class);
    repository.getResultLiveData().observe(this, resource -> handleSearchState(resource));
    repository.getListLiveData().observe(this, list -> handleSearchResults(repository, list));
    // The manager is a singleton holding this listener, which points back at the activity;
    // onDestroy sets it to null. Picking an item already selected only redraws, and any other item
    // is handed to the repository.
    ExchangeCollectionManager.getInstance().setListener(new ExchangeCollectionManager.OnItemSelectListener() {
      @Override
      public void onSelect(CoinSearchItem item) {
        if (ExchangeCollectionManager.getInstance().isSelected(item)) {
          WatchlistSearchActivity.this.refreshViews();
        } else {
          repository.select(item);
        }
      }
    });
  }

  @Override
  public View createContentView() {
    // Inflated with no parent; the base class receives the root and places it.
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.act_watchlist_search, null, false);
    return binding.getRoot();
  }

  @Override
  public void setupExtraViews() {
    // searchFragment must exist before refreshViews or refreshFragment run, since both call
    // refresh on it without a null check.
    searchFragment = WatchlistFragment.newInstance();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(binding.fragmentContainer.getId(), searchFragment);
    // Allows the commit even after state is saved, accepting that the add may be lost if the
    // activity is restored.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void setupSearchListener() {
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        WalletAnalytics.logSearchSubmit(query);
        searchView.clearFocus();
        // Returning false leaves SearchView's own submit handling in place after logging and
        // hiding the keyboard.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Stored before the search starts, so the result check in handleSearchState compares
        // against the newest text.
        query = newText;
        ViewModelProviders.of(WatchlistSearchActivity.this)
                .get(CoinSearchRepository.class)
                .search(newText);
        return true;
      }
    });
  }

  @Override
  public void showSearchResults(@Nullable String query,
                                @NonNull List<CoinTickerItem> items) {

  }

  @Override
  public void onSearchLoading() {

  }

  @Override
  public void onSearchError() {
    refreshFragment();
  }

  @Override
  public void onClearSearch() {
    clearSearchFocus();
  }

  @Override
  public void onItemSelected(String exchange, String symbol) {
    // The true flag submits as well, so this runs onQueryTextChange (a search for the exchange)
    // and then onQueryTextSubmit (logging).
    searchView.setQuery(exchange, true);
  }

  /**
   * Success branch example: typing "bt" then "btc" starts two searches, and if "bt" returns last
   * its keyword differs from query, so it is neither saved to the manager nor added to history.
   * TextUtils.equals treats two nulls as equal.
   */
  private void handleSearchState(Resource resource) {
    if (resource.status == Status.LOADING) {
      mContainerLayout.setVisibility(View.INVISIBLE);
      mHistoryRootLayout.setVisibility(View.INVISIBLE);
      mEmptyTv.setVisibility(View.INVISIBLE);
      mLoadingView.setVisibility(View.VISIBLE);
      onSearchLoading();
    } else if (resource.status == Status.ERROR) {
      mContainerLayout.setVisibility(View.INVISIBLE);
      mHistoryRootLayout.setVisibility(View.INVISIBLE);
      mEmptyTv.setVisibility(View.VISIBLE);
      mLoadingView.setVisibility(View.INVISIBLE);
      mEmptyTv.setText(R.string.failed_to_connect_server);
      onSearchError();
    } else {
      // Assumes any non-loading, non-error resource carries a SearchResult.
      final String query = ((SearchResult) resource.data).keyword;
      if (TextUtils.equals(query, this.query)) {
        ExchangeCollectionManager.getInstance().saveSearchResult((SearchResult) resource.data);
        refreshViews();
        saveSearchKeyword(query);
      }
    }
  }

  /**
   * Without a selected item the list is not merged into the manager; the views refresh either way.
   */
  private void handleSearchResults(CoinSearchRepository repository, List results) {
    CoinSearchItem selected = repository.getSelectedItem();
    if (selected != null) {
      ExchangeCollectionManager.getInstance().updateList(results, selected);
    }
    refreshViews();
  }

  @Override
  public void showHistory() {
    // Also refreshes the fragment so it redraws along with the history panel.
    super.showHistory();
    refreshFragment();
  }

  @Override
  public void clearSearchResults() {
    refreshFragment();
  }

  public final void refreshFragment() {
    searchFragment.refresh();
  }

  @Override
  public void onBackPressed() {
    // Finishes directly and skips the base class's back handling.
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AdConfigManager.getInstance().addListener(adConfigListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ExchangeCollectionManager.getInstance().setListener(null);
    AdConfigManager.getInstance().removeListener(adConfigListener);
  }

  /**
   * Search mode with an empty query shows history; with a query it shows the container and the
   * empty text. Outside search mode it shows the container and refreshes the fragment.
   */
  public final void refreshViews() {
    mLoadingView.setVisibility(View.INVISIBLE);
    if (ExchangeCollectionManager.getInstance().isSearchMode()) {
      final CoinSearchRepository repository = ViewModelProviders.of(this).get(CoinSearchRepository.class);
      if (TextUtils.isEmpty(repository.getQueryLiveData().getValue())) {
        mContainerLayout.setVisibility(View.INVISIBLE);
        mEmptyTv.setVisibility(View.INVISIBLE);
        showHistory();
      } else {
        mContainerLayout.setVisibility(View.VISIBLE);
        mHistoryRootLayout.setVisibility(View.INVISIBLE);
        mEmptyTv.setVisibility(View.VISIBLE);
        mEmptyTv.setText(R.string.search_coin_market_empty);
        clearSearchResults();
      }
    } else {
      mContainerLayout.setVisibility(View.VISIBLE);
      mHistoryRootLayout.setVisibility(View.INVISIBLE);
      mEmptyTv.setVisibility(View.INVISIBLE);
      searchFragment.refresh();
    }
  }

  private void onAdConfigReceived(AdConfig adConfig) {
    // Ignores the passed config and rereads the current one from the manager.
    showHotSearchLayout();
  }

  /**
   * Returns early when no config exists or it has no keywords. Each call logs one analytics event
   * per keyword and sets the tags only if the base class created mHotSearchLayout.
   */
  public final void showHotSearchLayout() {
    AdConfig adConfig = AdConfigManager.getInstance().getConfig();
    if (adConfig == null) {
      return;
    }

    List<String> keywords = adConfig.getValidSearch();
    if (keywords.isEmpty()) {
      return;
    }

    for (String keyword : keywords) {
      WalletAnalytics.logEvent(5, 1, keyword);
    }

    if (null != mHotSearchLayout) {
      mHotSearchLayout.setVisibility(View.VISIBLE);
      mHotSearchLayout.setTags(keywords);
    }
  }
}

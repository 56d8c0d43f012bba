/*
 * Base screen for coin search. It owns the search box, the history and hot-keyword panels and the
 * loading and empty states, and it leaves the display of results to subclasses through abstract
 * hooks. Each change of the query text goes to the activity-scoped SearchViewModel. Its results
 * come back through handleSearchResult, which switches the panels, sorts hits with
 * SearchResultComparator and passes them to showSearchResults. Keywords of finished searches are
 * added to a SearchHistoryHandler kept under getHistoryKey and written out in onStop.
 */
package com.ixvimex.portfolio.ui.search;

import android.app.SearchManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.SearchHistoryLayout;
import com.wang.avi.AVLoadingIndicatorView;

import com.ixvario.util.Resource;
import app.core.portfolio.HotSearchState;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import app.core.portfolio.data.market.CoinTickerItem;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.core.portfolio.ui.search.SearchViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class CoinExchangeSearchActivity extends BaseActivity {

  /**
   * Read from the "extra_exclude_fiat" intent extra in onCreate and passed to the ViewModel before
   * every search.
   */
  public boolean excludeFiat = false;

  public SearchHistoryHandler historyHandler;

  /**
   * Null until onCreateOptionsMenu runs; onHistoryItemClick and clearSearchFocus use it, so they
   * depend on the menu having been created.
   */
  public SearchView searchView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_search_coin_exchange);
    // Binding must come before any of the bound layouts are used below.
    ButterKnife.bind(this);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setTitle(null);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    // Read before initViewModel, which hands the flag to the ViewModel.
    excludeFiat = getIntent() != null && getIntent().getBooleanExtra("extra_exclude_fiat", false);
    initViewModel();
    // The hot keyword panel stays hidden until HotSearchState reports its keywords loaded, through
    // showHotSearch.
    mHotSearchLayout.setVisibility(View.INVISIBLE);
    mHotSearchLayout.getTitleView().setText(R.string.hot_search_title);
    mHotSearchLayout.setDeleteButtonVisible(false);
    mHotSearchLayout.setTagClickListener(this::onHotKeywordClick);
    mContainerLayout.setVisibility(View.INVISIBLE);
    mEmptyTv.setVisibility(View.INVISIBLE);
    mLoadingView.setVisibility(View.INVISIBLE);
    mSearchHistoryLayout.setClearListener(this::onHistoryCleared);
    mSearchHistoryLayout.setTagClickListener(this::onHistoryItemClick);
    // getHistoryKey is called here during onCreate, so a subclass must answer it without relying
    // on fields it sets later. The handler must exist before showHistory reads its keywords.
    historyHandler = new SearchHistoryHandler(getHistoryKey());
    View contentView = createContentView();
    // A null content view makes onCreate fail with IllegalStateException.
    if (contentView == null) {
      throw new IllegalStateException("The content view can not be null");
    }
    mContainerLayout.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    setupExtraViews();
    showHistory();
    observeHotSearch();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) searchItem.getActionView();
    // Without a max width the expanded search box would not stretch across the toolbar.
    searchView.setMaxWidth(Integer.MAX_VALUE);
    SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    // Closing the search box finishes the screen.
    searchView.setOnCloseListener(this::onCloseSearch);
    setupSearchListener();
    // The box is expanded and focused as soon as the menu exists, so the user can type without
    // tapping it first.
    searchItem.expandActionView();
    searchView.setFocusable(false);
    searchView.setIconified(false);
    searchView.requestFocus();
    return true;
  }

  public void setupExtraViews() {
    // no-op
  }

  @Override
  public void onStop() {
    // History is written before super.onStop, and on every stop, not only when the screen
    // finishes.
    historyHandler.saveHistories();
    super.onStop();
  }

  /**
   * Gets the key of search history storage
   */
  @NonNull
  public abstract String getHistoryKey();

  public void setupSearchListener() {
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        final String result = query;
        WalletAnalytics.trackSearch(result);
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // This returns the same activity-scoped instance set up in initViewModel, so the results
        // of this search reach handleSearchResult. The fiat flag is set again before each query.
        final SearchViewModel vm = ViewModelProviders.of(CoinExchangeSearchActivity.this).get(SearchViewModel.class);
        vm.setExcludeFiat(excludeFiat);
        vm.search(newText);
        return true;
      }
    });
  }

  /**
   * Hook for a hot keyword tap; the base class does nothing with it.
   */
  public void onItemSelected(String symbol, String name) {
    // no-op
  }

  public abstract void onSearchLoading();

  public abstract void onSearchError();

  /**
   * By default there are no hot keywords and no names; subclasses override both.
   */
  public List<String> getHotKeywords() {
    return new ArrayList<>();
  }

  public Map<String, String> getHotSearchNames() {
    return new HashMap<>();
  }

  public abstract View createContentView();

  public abstract void showSearchResults(@Nullable String query, @NonNull List<CoinTickerItem> coinTickerItems);

  /**
   * Clears the search results when a non-empty query found nothing.
   */
  public abstract void clearSearchResults();

  // Bound views.
  @BindView(R.id.searchHistoryLayout)
  public SearchHistoryLayout mSearchHistoryLayout;
  @BindView(R.id.containerLayout)
  public FrameLayout mContainerLayout;
  @BindView(R.id.hotSearchLayout)
  public SearchHistoryLayout mHotSearchLayout;
  @BindView(R.id.historyRootLayout)
  public LinearLayout mHistoryRootLayout;
  @BindView(R.id.tvEmpty)
  public TextView mEmptyTv;
  @BindView(R.id.loadingView)
  public AVLoadingIndicatorView mLoadingView;

  private void onHistoryItemClick(View view, String keyword) {
    // Setting the text fires onQueryTextChange, which runs the search, and submit set to true also
    // sends the query through onQueryTextSubmit.
    searchView.setQuery(keyword, true);
  }

  private void onHistoryCleared() {
    clearHistory();
  }

  private boolean onCloseSearch() {
    finish();
    return false;
  }

  /**
   * Hides the history panel and empties the stored list through the handler.
   */
  public final void clearHistory() {
    mSearchHistoryLayout.setVisibility(View.GONE);
    historyHandler.clear();
  }

  private void showHotSearch(final Boolean visible) {
    final List<String> hotSearchKeywords = getHotKeywords();
    // A null flag counts as not loaded and hides the panel; the tags are set either way.
    mHotSearchLayout.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    mHotSearchLayout.setTags(hotSearchKeywords);
  }

  private void onHotKeywordClick(View view, String keyword) {
    // name is null when the keyword is missing from getHotSearchNames.
    String name = getHotSearchNames().get(keyword);
    onItemSelected(keyword, name);
  }

  public final void observeHotSearch() {
    HotSearchState.getInstance().getLoaded().observe(this, this::showHotSearch);
  }

  public void initViewModel() {
    final SearchViewModel vm = ViewModelProviders.of(this).get(SearchViewModel.class);
    vm.setExcludeFiat(excludeFiat);
    vm.getResults().observe(this, r -> handleSearchResult(vm, r));
  }

  /**
   * LOADING shows only the spinner and ERROR shows the connect-failure text. Every other status,
   * SUCCESS included, is treated as finished. The query is read from the ViewModel rather than
   * from the search box, and it is saved to history after the results are shown, even when nothing
   * was found.
   */
  private void handleSearchResult(SearchViewModel vm, Resource<List<CoinTickerItem>> r) {
    Status status = r.status;
    if (status == Status.LOADING) {
      mContainerLayout.setVisibility(View.INVISIBLE);
      mHistoryRootLayout.setVisibility(View.INVISIBLE);
      mEmptyTv.setVisibility(View.INVISIBLE);
      mLoadingView.setVisibility(View.VISIBLE);

      onSearchLoading();
    } else if (status == Status.ERROR) {
      mContainerLayout.setVisibility(View.INVISIBLE);
      mHistoryRootLayout.setVisibility(View.INVISIBLE);
      mEmptyTv.setVisibility(View.VISIBLE);
      mLoadingView.setVisibility(View.INVISIBLE);

      mEmptyTv.setText(R.string.failed_to_connect_server);

      onSearchError();
    } else {
      final String query = vm.getQuery().getValue();
      final List<CoinTickerItem> list = r.data;
      showResults(query, list);

      saveSearchKeyword(query);
    }
  }

  /**
   * There are three outcomes. No hits with an empty query goes back to the history panel. No hits
   * for a real query shows the empty message and calls clearSearchResults. Any hits are sorted and
   * passed to showSearchResults.
   */
  public final void showResults(@Nullable String query, @Nullable List<CoinTickerItem> coinTickerItems) {

    mLoadingView.setVisibility(View.INVISIBLE);

    if (coinTickerItems == null || coinTickerItems.isEmpty()) {
      if (TextUtils.isEmpty(query)) {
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

      // Sort the results.
      Collections.sort(coinTickerItems, new SearchResultComparator(query));

      showSearchResults(query, coinTickerItems);
    }
  }

  /**
   * The root panel is made visible even with no keywords; only the inner history list is hidden
   * then.
   */
  public void showHistory() {
    mHistoryRootLayout.setVisibility(View.VISIBLE);

    final List<String> keywords = historyHandler.getKeywords();
    if (keywords.isEmpty()) {
      mSearchHistoryLayout.setVisibility(View.GONE);
    } else {
      mSearchHistoryLayout.setVisibility(View.VISIBLE);
      mSearchHistoryLayout.setTags(keywords);
    }
  }

  public void saveSearchKeyword(@Nullable String keyword) {
    if (TextUtils.isEmpty(keyword)) {
      return;
    }

    historyHandler.addKeyword(keyword);
  }

  public final void clearSearchFocus() {
    searchView.clearFocus();
  }

  /**
   * Puts exact matches of the query first, then orders by pair, symbol and currency.
   */
  public static final class SearchResultComparator implements Comparator<CoinTickerItem> {
    public String query;

    public SearchResultComparator(String query) {
      this.query = query;
    }

    /**
     * Every field is lowercased with Locale.ENGLISH, and a null or empty field counts as "". The
     * first four tests each put an item whose field equals the query ahead of one whose field does
     * not, checking coinSymbol, then currency, then pairSymbol, then coinName. After that,
     * pairSymbol, coinSymbol and currency are compared alphabetically in that order.
     */
    @Override
    public int compare(CoinTickerItem o1, CoinTickerItem o2) {
      final String query = TextUtils.isEmpty(this.query) ? "" : this.query.toLowerCase(Locale.ENGLISH);
      final String type = TextUtils.isEmpty(o1.coinSymbol) ? "" : o1.coinSymbol.toLowerCase(Locale.ENGLISH);
      final String type2 = TextUtils.isEmpty(o2.coinSymbol) ? "" : o2.coinSymbol.toLowerCase(Locale.ENGLISH);

      int flag = 0;
      // For example, with query "btc", o1 symbol "BTC" and o2 symbol "ETH", the result is 0 - 1 =
      // -1, so o1 sorts first. When both or neither match, the difference is 0 and the next field
      // decides.
      flag = (TextUtils.equals(query, type) ? 0 : 1) - (TextUtils.equals(query, type2) ? 0 : 1);
      if (flag != 0) {
        return flag;
      }

      final String currency = TextUtils.isEmpty(o1.currency) ? "" : o1.currency.toLowerCase(Locale.ENGLISH);
      final String currency2 = TextUtils.isEmpty(o2.currency) ? "" : o2.currency.toLowerCase(Locale.ENGLISH);

      flag = (TextUtils.equals(query, currency) ? 0 : 1) - (TextUtils.equals(query, currency2) ? 0 : 1);
      if (flag != 0) {
        return flag;
      }

      final String symbol = TextUtils.isEmpty(o1.pairSymbol) ? "" : o1.pairSymbol.toLowerCase(Locale.ENGLISH);
      final String symbol2 = TextUtils.isEmpty(o2.pairSymbol) ? "" : o2.pairSymbol.toLowerCase(Locale.ENGLISH);

      flag = (TextUtils.equals(query, symbol) ? 0 : 1) - (TextUtils.equals(query, symbol2) ? 0 : 1);
      if (flag != 0) {
        return flag;
      }

      final String exchange = TextUtils.isEmpty(o1.coinName) ? "" : o1.coinName.toLowerCase(Locale.ENGLISH);
      final String exchange2 = TextUtils.isEmpty(o2.coinName) ? "" : o2.coinName.toLowerCase(Locale.ENGLISH);

      flag = (TextUtils.equals(query, exchange) ? 0 : 1) - (TextUtils.equals(query, exchange2) ? 0 : 1);
      if (flag != 0) {
        return flag;
      }

      flag = symbol.compareTo(symbol2);
      if (flag != 0) {
        return flag;
      }

      flag = type.compareTo(type2);
      if (flag != 0) {
        return flag;
      }

      flag = currency.compareTo(currency2);
      if (flag != 0) {
        return flag;
      }

      // Items equal on every field keep their relative order, since Collections.sort is stable.
      return 0;
    }
  }
}

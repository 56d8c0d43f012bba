/*
 * Coin search screen that lets the user pick a currency and returns it to the caller in the
 * "extra_symbol" and "extra_name" extras with RESULT_OK. It fills the base class's hooks. Hot
 * keywords and names come from HotSearchManager, and the content view is a RecyclerView whose
 * adapter receives sorted, de-duplicated results. Tapping a result or a hot keyword ends in
 * finishWithSelection.
 */
package com.ixvimex.portfolio.ui.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvimex.portfolio.R;

import app.core.portfolio.data.market.CoinTickerItem;
import app.core.portfolio.ui.search.SearchResultAdapter;
import app.core.portfolio.ui.search.SearchResultItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BookkeepingSearchActivity extends CoinExchangeSearchActivity {

  public RecyclerView recyclerView;
  public SearchResultAdapter adapter;

  @Override
  public List<String> getHotKeywords() {
    return HotSearchManager.getInstance().getCurrencyCodes();
  }

  @Override
  public Map<String, String> getHotSearchNames() {
    return HotSearchManager.getInstance().getCurrencyNameMap();
  }

  @Override
  public View createContentView() {
    View rootView = LayoutInflater.from(this).inflate(R.layout.layout_search_bookkeeping, null);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    adapter = new SearchResultAdapter();
    adapter.setOnItemClickListener(this::onItemClicked);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    return rootView;
  }

  private void onItemClicked(View view, int pos) {
    final SearchResultItem result = adapter.getItem(pos);
    finishWithSelection(result.getSymbol(), result.getName());
  }

  @Override
  public void onItemSelected(String symbol, String name) {
    SearchResultItem result = new SearchResultItem(symbol, name);
    finishWithSelection(result.getSymbol(), result.getName());
  }

  @Override
  public void showSearchResults(@Nullable String query, @NonNull List<CoinTickerItem> coinTickerItems) {
    List<SearchResultItem> results = null;
    if (!coinTickerItems.isEmpty()) {
      results = new ArrayList<>();
      // Skips duplicate symbol and name pairs.
      Set<String> filter = new HashSet<>();
      for (CoinTickerItem r : coinTickerItems) {
        // For example, two tickers "BTC" and "Bitcoin" from different exchanges share the key
        // "BTCBitcoin", so only one row shows.
        final String key = r.coinSymbol + r.coinName;
        if (filter.contains(key)) {
          continue;
        }
        filter.add(key);

        SearchResultItem s = new SearchResultItem(r.coinSymbol, r.coinName);
        results.add(s);
      }
    }
    adapter.setItems(results);
  }

  @Override
  public void clearSearchResults() {
    adapter.setItems(null);
  }

  /**
   * An empty or null symbol leaves the screen open with no result set. The launching intent is
   * reused, so its own extras go back with the selection.
   */
  public final void finishWithSelection(String symbol, String name) {
    if (TextUtils.isEmpty(symbol)) {
      return;
    }
    Intent intent = getIntent();
    if (intent == null) {
      intent = new Intent();
    }
    intent.putExtra("extra_symbol", symbol);
    intent.putExtra("extra_name", name);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  @NonNull
  public String getHistoryKey() {
    return "key_search_bookkeeping_history";
  }

  @Override
  public void onSearchError() {
    // no-op.
  }

  @Override
  public void onSearchLoading() {
    // no-op.
  }
}

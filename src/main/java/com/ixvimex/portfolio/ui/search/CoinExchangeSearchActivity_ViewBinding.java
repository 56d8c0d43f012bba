package com.ixvimex.portfolio.ui.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.SearchHistoryLayout;
import com.wang.avi.AVLoadingIndicatorView;

import d.b.c_2;

/**
 * Assigns each bound field the view with its id under the given root. Ids and field names differ,
 * for example tvEmpty fills mEmptyTv and containerLayout fills mContainerLayout.
 */
public class CoinExchangeSearchActivity_ViewBinding implements Unbinder {
  @UiThread
  public CoinExchangeSearchActivity_ViewBinding(CoinExchangeSearchActivity target, View source) {
    target.mContainerLayout = c_2.c(source, R.id.containerLayout, "field 'mContainerLayout'", FrameLayout.class);
    target.mSearchHistoryLayout = c_2.c(source, R.id.searchHistoryLayout, "field 'mSearchHistoryLayout'", SearchHistoryLayout.class);
    target.mHotSearchLayout = c_2.c(source, R.id.hotSearchLayout, "field 'mHotSearchLayout'", SearchHistoryLayout.class);
    target.mHistoryRootLayout = c_2.c(source, R.id.historyRootLayout, "field 'mHistoryRootLayout'", LinearLayout.class);
    target.mEmptyTv = c_2.c(source, R.id.tvEmpty, "field 'mEmptyTv'", TextView.class);
    target.mLoadingView = c_2.c(source, R.id.loadingView, "field 'mLoadingView'", AVLoadingIndicatorView.class);
  }
}

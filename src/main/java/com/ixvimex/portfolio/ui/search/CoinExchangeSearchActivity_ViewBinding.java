/*
 * ButterKnife binding for CoinExchangeSearchActivity. It looks up each of the six bound views in
 * the source view by id and assigns it to the matching field, failing with an exception if one is
 * missing or is of another type. unbind does nothing, so the fields keep their views.
 */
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

import butterknife.internal.Utils;

public class CoinExchangeSearchActivity_ViewBinding implements Unbinder {
  @UiThread
  public CoinExchangeSearchActivity_ViewBinding(CoinExchangeSearchActivity target, View source) {
    // The base activity's onCreate uses these fields right after binding, so all six ids must
    // exist in its layout.
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'mContainerLayout'", FrameLayout.class);
    target.mSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'mSearchHistoryLayout'", SearchHistoryLayout.class);
    target.mHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hotSearchLayout, "field 'mHotSearchLayout'", SearchHistoryLayout.class);
    target.mHistoryRootLayout = Utils.findRequiredViewAsType(source, R.id.historyRootLayout, "field 'mHistoryRootLayout'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'mEmptyTv'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Looks up the activity's four bound views by id, each required to exist, and routes
 * floating-button clicks to onFloatingButtonClicked; unbind clears only that click listener.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class WalletActivity_ViewBinding implements Unbinder {
  public View mainFloatingButton;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View view) {
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    View view2 = Utils.findRequiredView(view, R.id.fbMain, "field 'mMainFB' and method 'onFloatingButtonClicked'");
    target.mMainFB = view2;
    mainFloatingButton = view2;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one menu.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFloatingButtonClicked();
      }
    });
    target.mTitleTv = Utils.findRequiredView(view, R.id.tvTitle, "field 'mTitleTv'");
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Only the click listener and this reference are cleared; the activity's view fields keep
    // their values.
    mainFloatingButton.setOnClickListener(null);
    mainFloatingButton = null;
  }

}

/*
 * Wires the activity's recycler view and tail layout fields from the inflated layout. Each lookup
 * is required, so a missing or wrongly typed view fails at bind time with a message naming the
 * field; unbind leaves the fields set.
 */
package com.ixvimex.portfolio.ui.main.wallet.navigation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.TelegramTailLayout;

import butterknife.internal.Utils;

public final class WalletNavigationActivity_ViewBinding implements Unbinder {
  @UiThread
  public WalletNavigationActivity_ViewBinding(WalletNavigationActivity target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTelegramTailLayout = Utils.findRequiredViewAsType(source, R.id.telegramTailLayout, "field 'mTelegramTailLayout'", TelegramTailLayout.class);
  }

  @Override
  public void unbind() {
  }
}

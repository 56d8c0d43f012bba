/*
 * Fills a grid cell holder's five view fields from the cell layout, failing at bind time with the
 * field name if any view is missing or of the wrong type; unbind leaves them set.
 */
package com.ixvimex.portfolio.ui.main.wallet.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class WalletNavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public WalletNavigationAdapter$ViewHolder_ViewBinding(WalletNavigationAdapter.ViewHolder target, View source) {
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // rightDivide is the divider the adapter hides in the last column and on blank cells.
    target.rightDivide = Utils.findRequiredView(source, R.id.rightDivide, "field 'rightDivide'");
  }

  @Override
  public void unbind() {
  }
}

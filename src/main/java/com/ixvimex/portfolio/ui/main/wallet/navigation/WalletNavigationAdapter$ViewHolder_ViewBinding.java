package com.ixvimex.portfolio.ui.main.wallet.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.c_2;

public final class WalletNavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public WalletNavigationAdapter$ViewHolder_ViewBinding(WalletNavigationAdapter.ViewHolder target, View source) {
    target.contentLayout = c_2.b(source, R.id.contentLayout, "field 'contentLayout'");
    target.ivCoin = c_2.c(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
    target.tvSymbol = c_2.c(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
    target.tvName = c_2.c(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rightDivide = c_2.b(source, R.id.rightDivide, "field 'rightDivide'");
  }
}

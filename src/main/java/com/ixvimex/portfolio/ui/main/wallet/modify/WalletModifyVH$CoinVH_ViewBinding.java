package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import binding.util.ButterKnifeUtils;

public final class WalletModifyVH$CoinVH_ViewBinding implements Unbinder {
    @UiThread
    public WalletModifyVH$CoinVH_ViewBinding(WalletModifyVH$CoinVH target, View source) {
        target.ivCoin = ButterKnifeUtils.requireViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
        target.tvSymbol = ButterKnifeUtils.requireViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
        target.tvName = ButterKnifeUtils.requireViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.statusFrame = ButterKnifeUtils.requireView(source, R.id.statusFrame, "field 'statusFrame'");
        target.checkbox = ButterKnifeUtils.requireViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.progressBar = ButterKnifeUtils.requireView(source, R.id.progressBar, "field 'progressBar'");
        target.tvCreate = ButterKnifeUtils.requireView(source, R.id.tvCreate, "field 'tvCreate'");
    }
}

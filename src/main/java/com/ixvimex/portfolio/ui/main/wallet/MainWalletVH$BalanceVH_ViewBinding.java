/*
 * Assigns the balance row's icon, symbol, amount and money views by id from the item view,
 * checking each against the expected widget class. Each lookup is required, so a layout missing
 * any id or using another widget type fails here.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class MainWalletVH$BalanceVH_ViewBinding implements Unbinder {

    @UiThread
    public MainWalletVH$BalanceVH_ViewBinding(MainWalletVH$BalanceVH target, View source) {
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

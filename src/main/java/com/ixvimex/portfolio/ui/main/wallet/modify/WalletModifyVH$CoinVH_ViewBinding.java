/*
 * Fills the seven fields of a coin row holder from the source view by id. The ImageView, TextViews
 * and CheckBox use typed lookups, while statusFrame, progressBar and tvCreate are taken as plain
 * Views. Each lookup throws if its id is missing, so the row layout must contain all seven ids.
 * unbind releases nothing, so the fields keep their views.
 */
package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class WalletModifyVH$CoinVH_ViewBinding implements Unbinder {
    @UiThread
    public WalletModifyVH$CoinVH_ViewBinding(WalletModifyVH$CoinVH target, View source) {
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.statusFrame = Utils.findRequiredView(source, R.id.statusFrame, "field 'statusFrame'");
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.tvCreate = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate'");
    }

    @Override
    public void unbind() {
    }
}

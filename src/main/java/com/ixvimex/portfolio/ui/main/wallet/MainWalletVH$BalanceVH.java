package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.core.common.ui.list.holder.BaseViewHolder;

/**
 * Holds the coin icon, symbol, amount and money views. The constructor sets no content.
 */
public final class MainWalletVH$BalanceVH extends BaseViewHolder {

    @BindView
    public ImageView ivCoin;

    @BindView
    public TextView tvSymbol;

    @BindView
    public TextView tvAmount;

    @BindView
    public TextView tvMoney;

    public MainWalletVH$BalanceVH(View itemView) {
        super(itemView);
    }
}

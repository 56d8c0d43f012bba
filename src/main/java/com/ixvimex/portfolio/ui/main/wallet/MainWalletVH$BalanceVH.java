/*
 * Holds the four views of a wallet balance row: coin icon, symbol, amount and money text. It sets
 * no data itself and only keeps the bound views.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class MainWalletVH$BalanceVH extends BaseRecyclerAdapter.BaseViewHolder {

    @BindView(R.id.ivCoin)
    public ImageView ivCoin;

    @BindView(R.id.tvSymbol)
    public TextView tvSymbol;

    @BindView(R.id.tvAmount)
    public TextView tvAmount;

    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    public MainWalletVH$BalanceVH(View itemView) {
        super(itemView);
    }
}

/*
 * Holds the views of one market ticker row. They are looked up once when the holder is created, so
 * binding a row needs no more view searches. ButterKnife.bind fills the annotated fields through
 * the generated class named after this one with a _ViewBinding suffix, so each id must exist in
 * the item layout.
 */
package com.ixvimex.portfolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.widget.ChangePercentageView;

public final class RecyclerViewCoinMarketTickerAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.viewSelected) public View viewSelected;
    @BindView(R.id.ivCoin) public ImageView ivCoin;
    @BindView(R.id.tvMarketText) public TextView tvMarketText;
    @BindView(R.id.tvSymbol) public TextView tvSymbol;
    @BindView(R.id.tvPriceText) public TextView tvPriceText;
    @BindView(R.id.tvPriceBTC) public TextView tvPriceBTC;
    @BindView(R.id.changePercentageView) public ChangePercentageView changePercentageView;
    @BindView(R.id.ivCollect) public View ivCollect;

    protected RecyclerViewCoinMarketTickerAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

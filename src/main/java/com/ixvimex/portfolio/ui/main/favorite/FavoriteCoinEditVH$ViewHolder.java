/*
 * Holds the views of one row in the favorite coin edit list: a checkbox, a coin image, base, quote
 * and exchange texts, and two plain views, ivAlignTop and ivDrag.
 * FavoriteCoinEditVH$ViewHolder_ViewBinding fills these fields.
 */
package com.ixvimex.portfolio.ui.main.favorite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class FavoriteCoinEditVH$ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

	@BindView(R.id.checkbox)
	public CheckBox checkbox;
	@BindView(R.id.ivCoin)
	public ImageView ivCoin;
	@BindView(R.id.tvBase)
	public TextView tvBase;
	@BindView(R.id.tvQuote)
	public TextView tvQuote;
	@BindView(R.id.tvExchange)
	public TextView tvExchange;
	@BindView(R.id.ivAlignTop)
	public View ivAlignTop;
	@BindView(R.id.ivDrag)
	public View ivDrag;

	public FavoriteCoinEditVH$ViewHolder(View itemView) {
		super(itemView);
	}

}

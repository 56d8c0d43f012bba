/*
 * ButterKnife view holder for one coin row, exposing the coin icon and coin text views bound by
 * the ivCoin and tvCoin ids in the row view passed in.
 */
package com.ixvimex.portfolio.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class BookkeepingSearchVH$ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

  public BookkeepingSearchVH$ViewHolder(View container) {
    super(container);
  }

  @BindView(R.id.ivCoin)
  public ImageView ivCoin;
  @BindView(R.id.tvCoin)
  public TextView tvCoin;
}

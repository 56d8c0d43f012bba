/*
 * Holds the seven views of one coin row, each bound by id: an ImageView, two TextViews, a CheckBox
 * and three plain Views. Its constructor gives tvCreate a background in the accent color, drawn by
 * a RoundedShape inside a ShapeDrawable.
 */
package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.ui.drawable.RoundedShape;
import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class WalletModifyVH$CoinVH extends BaseRecyclerAdapter.BaseViewHolder {

    @BindView(R.id.ivCoin)
    public ImageView ivCoin;
    @BindView(R.id.tvSymbol)
    public TextView tvSymbol;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.statusFrame)
    public View statusFrame;
    @BindView(R.id.tvCreate)
    public View tvCreate;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.progressBar)
    public View progressBar;

    public WalletModifyVH$CoinVH(View itemView) {
        super(itemView);

        // background of tvCreate
        RoundedShape shape = new RoundedShape(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
        shape.setRadius(Float.MAX_VALUE);
        tvCreate.setBackgroundDrawable(new ShapeDrawable(shape));
    }
}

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

/**
 * Row holder for one coin: icon, symbol, name, a create button, a checkbox and a progress bar.
 */
public final class WalletModifyVH$CoinVH extends BaseRecyclerAdapter.BaseViewHolder {

    @BindView
    public ImageView ivCoin;
    @BindView
    public TextView tvSymbol;
    @BindView
    public TextView tvName;
    @BindView
    public View statusFrame;
    @BindView
    public View tvCreate;
    @BindView
    public CheckBox checkbox;
    @BindView
    public View progressBar;

    public WalletModifyVH$CoinVH(View itemView) {
        super(itemView);

        // background of tvCreate
        RoundedShape shape = new RoundedShape(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
        // Largest possible radius, so no fixed corner size caps the rounding.
        shape.setRadius(Float.MAX_VALUE);
        tvCreate.setBackgroundDrawable(new ShapeDrawable(shape));
    }
}

package com.ixvimex.portfolio.ui.main.favorite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.c_2;

/**
 * Fills every field of the row holder by id. c_2.c is given the expected class for the typed
 * fields. c_2.b is used for the two plain View fields.
 */
public final class FavoriteCoinEditVH$ViewHolder_ViewBinding implements Unbinder {

	@UiThread
	public FavoriteCoinEditVH$ViewHolder_ViewBinding(FavoriteCoinEditVH$ViewHolder target, View source) {
		target.checkbox = c_2.c(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
		target.ivCoin = c_2.c(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
		target.tvBase = c_2.c(source, R.id.tvBase, "field 'tvBase'", TextView.class);
		target.tvQuote = c_2.c(source, R.id.tvQuote, "field 'tvQuote'", TextView.class);
		target.tvExchange = c_2.c(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
		target.ivAlignTop = c_2.b(source, R.id.ivAlignTop, "field 'ivAlignTop'");
		target.ivDrag = c_2.b(source, R.id.ivDrag, "field 'ivDrag'");
	}

	@Override
	public void unbind() {
	}
}

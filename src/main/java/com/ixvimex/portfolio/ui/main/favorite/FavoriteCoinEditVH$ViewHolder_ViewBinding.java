/*
 * Fills the view fields of FavoriteCoinEditVH$ViewHolder from a row's view. Each field is found by
 * id in the source view. The checkbox, image and text views are checked against their expected
 * types, while ivAlignTop and ivDrag are taken as plain views. A missing id fails at once with a
 * message naming the field, so a layout change must keep all seven ids.
 */
package com.ixvimex.portfolio.ui.main.favorite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class FavoriteCoinEditVH$ViewHolder_ViewBinding implements Unbinder {

	@UiThread
	public FavoriteCoinEditVH$ViewHolder_ViewBinding(FavoriteCoinEditVH$ViewHolder target, View source) {
		target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
		target.ivCoin = Utils.findRequiredViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
		target.tvBase = Utils.findRequiredViewAsType(source, R.id.tvBase, "field 'tvBase'", TextView.class);
		target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'tvQuote'", TextView.class);
		target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
		target.ivAlignTop = Utils.findRequiredView(source, R.id.ivAlignTop, "field 'ivAlignTop'");
		target.ivDrag = Utils.findRequiredView(source, R.id.ivDrag, "field 'ivDrag'");
	}

	@Override
	public void unbind() {
	}
}

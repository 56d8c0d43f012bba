/*
 * Connects FavoriteCoinEditActivity to its layout. The constructor finds the recycler view and the
 * select and delete text views in the given source view and stores them in the activity's fields.
 * It then attaches click listeners that call onButtonSelectClick and onButtonDeleteClick. The
 * listeners are DebouncingOnClickListener instances, which ignore rapid repeat taps. A missing
 * view, or a view of the wrong type, fails at lookup with a message naming the field.
 */
package com.ixvimex.portfolio.ui.main.favorite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FavoriteCoinEditActivity_ViewBinding implements Unbinder {

	@UiThread
	public FavoriteCoinEditActivity_ViewBinding(FavoriteCoinEditActivity target, View source) {
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		View viewSelect = Utils.findRequiredView(source, R.id.tvSelect, "field 'mSelectTv' and method 'onButtonSelectClick'");
		target.mSelectTv = Utils.castView(viewSelect, R.id.tvSelect, "field 'mSelectTv'", TextView.class);
		this.viewSelect = viewSelect;
		viewSelect.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onButtonSelectClick();
			}
		});
		View viewDelete = Utils.findRequiredView(source, R.id.tvDelete, "field 'mDeleteTv' and method 'onButtonDeleteClick'");
		target.mDeleteTv = Utils.castView(viewDelete, R.id.tvDelete, "field 'mDeleteTv'", TextView.class);
		this.viewDelete = viewDelete;
		viewDelete.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onButtonDeleteClick();
			}
		});
	}

	public View viewSelect;
	public View viewDelete;

	@Override
	public void unbind() {
	}
}

package com.ixvimex.portfolio.ui.main.favorite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.b_2;
import d.b.c_2;

/**
 * Binds the edit screen's list and its two buttons. Each button's click is sent to the matching
 * activity handler.
 */
public final class FavoriteCoinEditActivity_ViewBinding implements Unbinder {

	@UiThread
	public FavoriteCoinEditActivity_ViewBinding(FavoriteCoinEditActivity target, View source) {
		target.mRecyclerView = c_2.c(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		// The tvSelect view is kept in viewSelect and also stored, as a TextView, in mSelectTv.
		// Clicking it calls onButtonSelectClick. tvDelete below follows the same pattern.
		View viewSelect = c_2.b(source, R.id.tvSelect, "field 'mSelectTv' and method 'onButtonSelectClick'");
		target.mSelectTv = c_2.a(viewSelect, R.id.tvSelect, "field 'mSelectTv'", TextView.class);
		this.viewSelect = viewSelect;
		viewSelect.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
				target.onButtonSelectClick();
			}
		});
		View viewDelete = c_2.b(source, R.id.tvDelete, "field 'mDeleteTv' and method 'onButtonDeleteClick'");
		target.mDeleteTv = c_2.a(viewDelete, R.id.tvDelete, "field 'mDeleteTv'", TextView.class);
		this.viewDelete = viewDelete;
		viewDelete.setOnClickListener(new b_2() {
			@Override
			public void a(View view) {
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

/*
 * Binds the dialog's RecyclerView and add view by id and wires clicks on the add and cancel views
 * to onClickAdd and onClickCancel.
 */
package com.ixvimex.portfolio.ui.asset;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class MarketTradeSymbolDialog_ViewBinding implements Unbinder {
    /**
     * Hold the views given click listeners, kept alongside the dialog's own fields.
     */
    public View addView;
    public View cancelView;

    @UiThread
    public MarketTradeSymbolDialog_ViewBinding(MarketTradeSymbolDialog marketTradeSymbolDialog,
                                               View view) {
        marketTradeSymbolDialog.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The add view is both stored in mAddTv, which onItemChecked enables and disables, and
        // given the add click handler.
        View target = Utils.findRequiredView(view, R.id.tvAdd, "field 'mAddTv' and method 'onClickAdd'");
        marketTradeSymbolDialog.mAddTv = target;
        addView = target;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls onClickAdd once.
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                marketTradeSymbolDialog.onClickAdd();
            }
        });
        // The cancel view is looked up only to attach its listener; the dialog keeps no field for
        // it.
        target = Utils.findRequiredView(view, R.id.tvCancel, "method 'onClickCancel'");
        cancelView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                marketTradeSymbolDialog.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

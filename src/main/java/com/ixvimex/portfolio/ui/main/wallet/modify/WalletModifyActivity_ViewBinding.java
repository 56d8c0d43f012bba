/*
 * Fills the activity's mRecyclerView from the source view by the id recyclerView, and the lookup
 * throws if that id is missing or is not a RecyclerView. unbind releases nothing, so the field
 * keeps its view.
 */
package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class WalletModifyActivity_ViewBinding implements Unbinder {
    @UiThread
    public WalletModifyActivity_ViewBinding(WalletModifyActivity target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

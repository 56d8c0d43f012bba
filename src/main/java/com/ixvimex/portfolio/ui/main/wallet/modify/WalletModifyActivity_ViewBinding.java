package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import binding.util.ButterKnifeUtils;

public final class WalletModifyActivity_ViewBinding implements Unbinder {
    @UiThread
    public WalletModifyActivity_ViewBinding(WalletModifyActivity target, View source) {
        // Sets mRecyclerView from R.id.recyclerView. It runs within ButterKnife.bind, before
        // initViews sets the list up.
        target.mRecyclerView = ButterKnifeUtils.requireViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }
}

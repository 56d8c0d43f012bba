/*
 * Assigns the fragment's four view fields by looking each one up by id in the inflated layout,
 * matching the @BindView ids on the fragment. Each lookup throws if the id is missing or the view
 * is of another type.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class WalletTransactionFragment_ViewBinding implements Unbinder {

    @UiThread
    public WalletTransactionFragment_ViewBinding(WalletTransactionFragment target,
                                                 View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", AVLoadingIndicatorView.class);
        target.mBlankTip = Utils.findRequiredViewAsType(source, R.id.blank_tip, "field 'mBlankTip'", TextView.class);
        target.mSwipRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Nothing is released here, so the fragment keeps its view references.
     */
    @Override
    public void unbind() {
    }
}

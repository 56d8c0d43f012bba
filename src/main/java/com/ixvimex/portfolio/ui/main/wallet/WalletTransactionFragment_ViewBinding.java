package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.wang.avi.AVLoadingIndicatorView;

import d.b.c_2;

/**
 * Assigns the four views by id, and each must exist in fragment_transaction, since setupViews uses
 * them right after binding. unbind() leaves them set.
 */
public class WalletTransactionFragment_ViewBinding implements Unbinder {

    @UiThread
    public WalletTransactionFragment_ViewBinding(WalletTransactionFragment target,
                                                 View source) {
        target.mRecyclerView = c_2.c(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = c_2.c(source, R.id.loadingView, "field 'mLoadingView'", AVLoadingIndicatorView.class);
        target.mBlankTip = c_2.c(source, R.id.blank_tip, "field 'mBlankTip'", TextView.class);
        target.mSwipRefreshLayout = c_2.c(source, R.id.swipeRefreshLayout, "field 'mSwipRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * View holder for the add row of a recycler list, keeping a handle to the row's base view for the
 * adapter to use.
 */
package com.ixvimex.portfolio.ui.apikeymgr;

import android.view.View;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class ApiKeyManagerVH$AddVH extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(R.id.addBaseView)
    public View addBaseView;

    public ApiKeyManagerVH$AddVH(View view) {
        super(view);
    }
}

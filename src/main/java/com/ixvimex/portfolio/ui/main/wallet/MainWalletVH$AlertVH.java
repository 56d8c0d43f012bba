/*
 * Holds the alert row of the wallet list, whose title joins two string resources with the first in
 * bold.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class MainWalletVH$AlertVH extends BaseRecyclerAdapter.BaseViewHolder {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    public MainWalletVH$AlertVH(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        String boldText = context.getString(R.string.main_tab_wallet_list_alert_bold);
        String normalText = context.getString(R.string.main_tab_wallet_list_alert);

        // Html.fromHtml parses the markup, so any tags or entities inside the resource strings are
        // interpreted too.
        tvTitle.setText(Html.fromHtml("<b>" + boldText + "</b>" + normalText));
    }
}

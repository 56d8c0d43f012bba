/*
 * Holds a row with the tail layout and sets that layout's message from a string resource, once per
 * holder in the constructor. The field must already be bound when super(itemView) returns, since
 * it is used right after.
 */
package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.TelegramTailLayout;

import app.core.common.widget.recycler.BaseRecyclerAdapter;

public final class WalletModifyVH$TailVH extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(R.id.telegramTailLayout)
    public TelegramTailLayout telegramTailLayout;

    public WalletModifyVH$TailVH(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        telegramTailLayout.setMessage(context.getString(R.string.wallet_contact_us_telegram_coin));
    }
}

/*
 * Fills the tail holder's layout field from the source view by id, and the lookup throws if the id
 * is missing or the view has another type. unbind releases nothing.
 */
package com.ixvimex.portfolio.ui.main.wallet.modify;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.TelegramTailLayout;

import butterknife.internal.Utils;

public final class WalletModifyVH$TailVH_ViewBinding implements Unbinder {
    @UiThread
    public WalletModifyVH$TailVH_ViewBinding(WalletModifyVH$TailVH target, View source) {
        target.telegramTailLayout = Utils.findRequiredViewAsType(source, R.id.telegramTailLayout, "field 'telegramTailLayout'", TelegramTailLayout.class);
    }

    @Override
    public void unbind() {
    }
}

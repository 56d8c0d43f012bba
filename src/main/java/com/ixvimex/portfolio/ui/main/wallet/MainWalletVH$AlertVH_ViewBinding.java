/*
 * Assigns the alert row's title view by id from the item view; the lookup is required, so a layout
 * without that id fails at binding.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class MainWalletVH$AlertVH_ViewBinding implements Unbinder {

    @UiThread
    public MainWalletVH$AlertVH_ViewBinding(MainWalletVH$AlertVH target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

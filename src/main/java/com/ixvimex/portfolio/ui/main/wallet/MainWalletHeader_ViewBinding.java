/*
 * Binds MainWalletHeader by finding each view by id in the header view and assigning it to the
 * target's field; every lookup is required, and the quoted text names the field in the error
 * raised when a view is absent. The eye view also gets a debouncing click listener that forwards
 * to onEyeClicked.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public final class MainWalletHeader_ViewBinding implements Unbinder {

    public View eyeView;

    @UiThread
    public MainWalletHeader_ViewBinding(MainWalletHeader target, View source) {
        target.mAssetTextTv = Utils.findRequiredViewAsType(source, R.id.tvAssetText, "field 'mAssetTextTv'", TextView.class);
        target.mCurrencyTv = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'mCurrencyTv'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.ivEye, "field 'mEyeIv' and method 'onEyeClicked'");
        target.mEyeIv = view;
        this.eyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEyeClicked();
            }
        });

        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTipsTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Copies twelve views from the inflated root into the fragment's public fields, looking each up by
 * layout id and casting it to the expected widget type. It must run before the fragment's
 * initViews, which reads these fields.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.UnderlineTextView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * View binding for WalletSendFragment
 */
public class WalletSendFragment_ViewBinding implements Unbinder {

    /**
     * Binds the fragment's views from the given root view.
     * @param target the fragment to bind
     * @param source the root view of the fragment
     */
    @UiThread
    public WalletSendFragment_ViewBinding(WalletSendFragment target, View source) {

                // The quoted field name only appears in ButterKnife's error when this id is
                // missing from the layout or has another type.
                target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressEdit'", EditText.class);


                target.mQuantityEdit = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityEdit'", EditText.class);


                target.mCoinValue = Utils.findRequiredViewAsType(source, R.id.coin_value, "field 'mCoinValue'", TextView.class);


                // mLoadingView.isShown() later decides whether an arriving gas estimate resumes a
                // pending send.
                target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", AVLoadingIndicatorView.class);


                target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);


                target.mFirstLineWrong = Utils.findRequiredViewAsType(source, R.id.first_line_wrong, "field 'mFirstLineWrong'", TextView.class);


                target.mSecondLineWrong = Utils.findRequiredViewAsType(source, R.id.second_line_wrong, "field 'mSecondLineWrong'", TextView.class);


                // The id is the generic "button", and it is the send button that the text watchers
                // enable or disable.
                target.mSendButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mSendButton'", Button.class);


                target.mGweiSelectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'mGweiSelectLayout'", LinearLayout.class);


                target.mGas = Utils.findRequiredViewAsType(source, R.id.gas, "field 'mGas'", TextView.class);


                // The view at this id must be an UnderlineTextView or binding fails.
                target.mGweiEdit = Utils.findRequiredViewAsType(source, R.id.gwei, "field 'mGweiEdit'", UnderlineTextView.class);


                target.mFee = Utils.findRequiredViewAsType(source, R.id.fee_value, "field 'mFee'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the fragment keeps every view reference.
     */
    @Override
    public void unbind() {
        // Views stay bound for the fragment's lifetime
    }
}

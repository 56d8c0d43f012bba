/*
 * Binds SendWarningActivity's nine views by id from the source view, each checked against the
 * expected widget class. Every lookup is required, so a layout missing an id or using another
 * widget type fails when the activity binds.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public class SendWarningActivity_ViewBinding implements Unbinder {
    @UiThread
    public SendWarningActivity_ViewBinding(SendWarningActivity target, View source) {
        target.mQuantityTv = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityTv'", TextView.class);
        target.mFeeTv = Utils.findRequiredViewAsType(source, R.id.fee, "field 'mFeeTv'", TextView.class);
        target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'mTag'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressTv'", TextView.class);
        target.mQRcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQRcode'", ImageView.class);
        // The ok and cancel ids are only bound here; their click handlers are set in setupViews.
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mConfirm'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
        // The gas warning view is bound as a TextView, so the layout element with this id must be
        // a TextView or a subclass of it.
        target.mGasWarningLayout = Utils.findRequiredViewAsType(source, R.id.gasWarning_layout, "field 'mGasWarningLayout'", TextView.class);
        target.mFeeChangge = Utils.findRequiredViewAsType(source, R.id.feeChange, "field 'mFeeChangge'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Fills the view fields of a WalletTransactionAdapter.ViewHolder by looking each one up by id in
 * the given row view, using the same ids as the holder's @BindView annotations. The constructor
 * does all the work, and unbind leaves the fields as they are.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class WalletTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public WalletTransactionAdapter$ViewHolder_ViewBinding(WalletTransactionAdapter.ViewHolder target,
      View source) {
    // Each lookup throws, naming the field, if the id is absent from the row layout or the view is
    // not of the requested class. Layout ids and field types must therefore stay in step.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mLogoDesc = Utils.findRequiredViewAsType(source, R.id.logo_desc, "field 'mLogoDesc'", TextView.class);
    target.mQuantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantity'", TextView.class);
    target.mFee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'mFee'", TextView.class);
    target.mFeeTitle = Utils.findRequiredViewAsType(source, R.id.fee_title, "field 'mFeeTitle'", TextView.class);
    target.mTimeTitle = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'mTimeTitle'", TextView.class);
    target.mBlockTitle = Utils.findRequiredViewAsType(source, R.id.block_title, "field 'mBlockTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'mTag'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mBlocksNumber = Utils.findRequiredViewAsType(source, R.id.blocks, "field 'mBlocksNumber'", TextView.class);
    target.mQRCode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQRCode'", ImageView.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references for as long as it exists.
   */
  @Override
  public void unbind() {}
}

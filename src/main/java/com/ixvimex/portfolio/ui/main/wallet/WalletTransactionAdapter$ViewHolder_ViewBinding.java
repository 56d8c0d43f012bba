package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.c_2;

public final class WalletTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public WalletTransactionAdapter$ViewHolder_ViewBinding(WalletTransactionAdapter.ViewHolder target,
      View source) {
    target.mLogo = c_2.c(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mLogoDesc = c_2.c(source, R.id.logo_desc, "field 'mLogoDesc'", TextView.class);
    target.mQuantity = c_2.c(source, R.id.quantity, "field 'mQuantity'", TextView.class);
    target.mFee = c_2.c(source, R.id.fee, "field 'mFee'", TextView.class);
    target.mFeeTitle = c_2.c(source, R.id.fee_title, "field 'mFeeTitle'", TextView.class);
    target.mTimeTitle = c_2.c(source, R.id.time_title, "field 'mTimeTitle'", TextView.class);
    target.mBlockTitle = c_2.c(source, R.id.block_title, "field 'mBlockTitle'", TextView.class);
    target.mTime = c_2.c(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTag = c_2.c(source, R.id.tag_name, "field 'mTag'", TextView.class);
    target.mAddress = c_2.c(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mBlocksNumber = c_2.c(source, R.id.blocks, "field 'mBlocksNumber'", TextView.class);
    target.mQRCode = c_2.c(source, R.id.qrcode, "field 'mQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {}
}

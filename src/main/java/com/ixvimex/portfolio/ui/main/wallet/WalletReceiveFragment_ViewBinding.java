/*
 * Looks up the fragment's three bound views by id, each required to exist, and stores them in its
 * fields.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvimex.portfolio.R;

public class WalletReceiveFragment_ViewBinding implements Unbinder {
  @UiThread
  public WalletReceiveFragment_ViewBinding(WalletReceiveFragment target, View view) {
    target.mTagName = Utils.findRequiredViewAsType(view, R.id.tag_name, "field 'mTagName'", TextView.class);
    target.mPreviousAddress = Utils.findRequiredViewAsType(view, R.id.previous_address, "field 'mPreviousAddress'", TextView.class);
    target.mQRImage = Utils.findRequiredViewAsType(view, R.id.qrcode, "field 'mQRImage'", ImageView.class);
  }

  /**
   * No listeners are set here, so unbinding has nothing to clear and the fragment's view fields
   * stay set.
   */
  @Override
  public void unbind() {
  }

}

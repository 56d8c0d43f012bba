/*
 * Wires the PIN screen's header, tip text, indicator row and keyboard fields from the inflated
 * layout. Each lookup is required, so a missing or wrongly typed view fails at bind time with a
 * message naming the field; unbind leaves the fields set.
 */
package com.ixvimex.portfolio.ui.main.wallet.pin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.PinCodeKeyboard;

import butterknife.internal.Utils;

public final class PinCodeActivity_ViewBinding implements Unbinder {
  @UiThread
  public PinCodeActivity_ViewBinding(PinCodeActivity target, View source) {
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.headerLayout, "field 'mHeaderLayout'");
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTipsTv'", TextView.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'mIndicatorLayout'", LinearLayout.class);
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKeyboard'", PinCodeKeyboard.class);
  }

  @Override
  public void unbind() {
  }
}

package com.ixvimex.portfolio.ui.main.wallet.pin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.PinCodeKeyboard;

import d.b.c_2;

public final class PinCodeActivity_ViewBinding implements Unbinder {
  @UiThread
  public PinCodeActivity_ViewBinding(PinCodeActivity target, View source) {
    target.mHeaderLayout = c_2.b(source, R.id.headerLayout, "field 'mHeaderLayout'");
    target.mTipsTv = c_2.c(source, R.id.tvTips, "field 'mTipsTv'", TextView.class);
    target.mIndicatorLayout = c_2.c(source, R.id.indicatorLayout, "field 'mIndicatorLayout'", LinearLayout.class);
    target.mKeyboard = c_2.c(source, R.id.keyboard, "field 'mKeyboard'", PinCodeKeyboard.class);
  }
}

package com.ixvimex.portfolio.ui.main.manual;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.b_2;
import d.b.c_2;

/**
 * Wires the four choice rows of manual_dispatch_act to the activity's click methods and keeps each
 * row view in a field.
 */
public class ManualDispatchActivity_ViewBinding implements Unbinder {
  public View exchangeLayoutView;
  public View fiatLayoutView;
  public View minedLayoutView;
  public View icoLayoutView;

  @UiThread
  public ManualDispatchActivity_ViewBinding(ManualDispatchActivity target, View source) {
    View view;
    view = c_2.b(source, R.id.manual_exchange_layout, "method 'onClickExchange'");
    exchangeLayoutView = view;
    // A click on a row only forwards to the matching method on target. The clicked view is not
    // passed along.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickExchange();
      }
    });
    view = c_2.b(source, R.id.manual_fiat_layout, "method 'onClickFiat'");
    fiatLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickFiat();
      }
    });
    view = c_2.b(source, R.id.manual_mined_layout, "method 'onClickMined'");
    minedLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickMined();
      }
    });
    view = c_2.b(source, R.id.manual_ico_layout, "method 'onClickIco'");
    icoLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClickIco();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

/*
 * Wires the four rows of the manual chooser layout to ManualDispatchActivity's click methods,
 * which is how that activity's parameterless @OnClick methods get called. Each row is found by id,
 * kept in a field, and given a debounced listener that forwards to the matching method.
 */
package com.ixvimex.portfolio.ui.main.manual;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManualDispatchActivity_ViewBinding implements Unbinder {
  public View exchangeLayoutView;
  public View fiatLayoutView;
  public View minedLayoutView;
  public View icoLayoutView;

  @UiThread
  public ManualDispatchActivity_ViewBinding(ManualDispatchActivity target, View source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the string only names
    // the binding in that error message.
    view = Utils.findRequiredView(source, R.id.manual_exchange_layout, "method 'onClickExchange'");
    exchangeLayoutView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables it, so a fast double tap does not start two editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_fiat_layout, "method 'onClickFiat'");
    fiatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickFiat();
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_mined_layout, "method 'onClickMined'");
    minedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMined();
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_ico_layout, "method 'onClickIco'");
    icoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickIco();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

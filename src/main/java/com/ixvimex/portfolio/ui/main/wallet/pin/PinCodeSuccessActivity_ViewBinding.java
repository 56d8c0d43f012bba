/*
 * Wires the success screen's header, checkbox and button fields, and makes a tap on the
 * description text call onTextConfirmClicked. The debouncing listener drops rapid repeat taps, so
 * one burst toggles the checkbox only once. The description view is kept in descView, and unbind
 * leaves every reference in place.
 */
package com.ixvimex.portfolio.ui.main.wallet.pin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PinCodeSuccessActivity_ViewBinding implements Unbinder {
  public View descView;

  @UiThread
  public PinCodeSuccessActivity_ViewBinding(final PinCodeSuccessActivity target, View source) {
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.headerLayout, "field 'mHeaderLayout'");
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvDesc, "method 'onTextConfirmClicked'");
    descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTextConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

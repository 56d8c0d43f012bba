package com.ixvimex.portfolio.ui.main.wallet.pin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.b_2;
import d.b.c_2;

public final class PinCodeSuccessActivity_ViewBinding implements Unbinder {
  public View descView;

  @UiThread
  public PinCodeSuccessActivity_ViewBinding(final PinCodeSuccessActivity target, View source) {
    target.mHeaderLayout = c_2.b(source, R.id.headerLayout, "field 'mHeaderLayout'");
    target.mCheckbox = c_2.c(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mButton = c_2.c(source, R.id.button, "field 'mButton'", Button.class);
    View view;
    view = c_2.b(source, R.id.tvDesc, "method 'onTextConfirmClicked'");
    // Keeps the tvDesc view. It is the only view this binding still holds after the constructor.
    descView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onTextConfirmClicked();
      }
    });
  }
}

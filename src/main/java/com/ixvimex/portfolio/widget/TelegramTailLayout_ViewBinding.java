/*
 * Assigns TelegramTailLayout's two view fields by looking up their ids in the source view;
 * ButterKnife's required lookups throw when an id is absent.
 */
package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class TelegramTailLayout_ViewBinding implements Unbinder {

  @UiThread
  public TelegramTailLayout_ViewBinding(TelegramTailLayout target, View source) {

    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mMessageTv'", TextView.class);

    target.mTopDivide = Utils.findRequiredView(source, R.id.topDivide, "field 'mTopDivide'");
  }

  /**
   * Leaves both fields assigned.
   */
  @Override
  public void unbind() {
  }
}

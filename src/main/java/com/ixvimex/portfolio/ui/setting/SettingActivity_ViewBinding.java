/*
 * Sets SettingActivity's recyclerView field by finding R.id.recyclerView in the given view, and
 * fails if that view is missing or has the wrong type. unbind leaves the field as it is.
 */
package com.ixvimex.portfolio.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class SettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

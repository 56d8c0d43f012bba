package com.ixvimex.portfolio.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.c_2;

public final class SettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The id must exist in act_setting, the layout set just before binding.
    target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}

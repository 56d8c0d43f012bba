/*
 * Looks up the title text, check icon and checkbox of one sort menu row inside the source view and
 * stores them in the row holder's public fields. Each lookup fails at once if the id is absent or
 * the view has another type.
 */
package com.ixvimex.portfolio.ui.main.sort.popup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class SortPopupMenu$MenuItemVH_ViewBinding implements Unbinder {
  @UiThread
  public SortPopupMenu$MenuItemVH_ViewBinding(SortPopupMenu.MenuItemVH target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

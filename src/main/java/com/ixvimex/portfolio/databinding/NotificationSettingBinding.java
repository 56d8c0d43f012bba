/*
 * Exposes the notification settings screen. The view at index 0 holds one layout_toolbar include,
 * bound into slot 3, and the two switches are found by id in slots 1 and 2 of a four-slot array.
 * Every binding hook is empty or returns false, so the class never schedules a rebind and callers
 * wire up the switches themselves.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/act_notification_setting.xml. */
public class NotificationSettingBinding extends ViewDataBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include's binding goes to slot 3, the slot cast to LayoutToolbarBinding in the private
    // constructor.
    sIncludes.setIncludes(0, new String[] {"layout_toolbar"},
        new int[] {3},
        new int[] {R.layout.layout_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.messageSwitch, 1);
    sViewsWithIds.put(R.id.priceSwitch, 2);
  }

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat messageSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat priceSwitch;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  public NotificationSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots cover index 0 plus the three mapped slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NotificationSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.messageSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[1];
    this.priceSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[2];
    this.toolbarLayout = (LayoutToolbarBinding) bindings[3];
    setRootTag(root);
  }

  /**
   * Empty because no variables exist, so there is nothing to mark dirty.
   */
  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}

/*
 * Binds a layout with an add text and an add button, each found by id. Each binding hook is
 * overridden to do nothing or return false, so the class only gives typed access to the two views.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/layout_alert_empty.xml. */
public class LayoutAlertEmptyBinding extends ViewDataBinding {
  /**
   * Null tells mapBindings there are no included layouts.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addText, 1);
    sViewsWithIds.put(R.id.addButton, 2);
  }

  @NonNull
  public final android.widget.TextView addText;

  @NonNull
  public final android.widget.Button addButton;

  public LayoutAlertEmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 3 leaves slot 0 for the root and uses slots 1 and 2 for the text and the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutAlertEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.addText = (android.widget.TextView) bindings[1];
    // Construction fails with ClassCastException unless the view with this id is a Button or a
    // subclass of it.
    this.addButton = (android.widget.Button) bindings[2];
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because there is nothing to rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Reports no change for any field, since none is tracked.
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}

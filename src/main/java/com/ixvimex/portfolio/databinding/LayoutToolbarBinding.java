/*
 * Wraps a layout whose root is itself the toolbar. With no include or id table, mapBindings fills
 * only slot 0, the root, and that view becomes the toolbar field. Every binding hook is a no-op,
 * so this class never has pending bindings. It serves only for view access, including as the
 * included toolbar of other screen bindings.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/layout_toolbar.xml. */
public class LayoutToolbarBinding extends ViewDataBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  public LayoutToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LayoutToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root view, so this cast fails if the layout's root is not a Toolbar.
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[0];
    // Attaches this binding to the root view so it can be found from the view.
    setRootTag(root);
  }

  /**
   * Left empty because there are no variables or expressions; hasPendingBindings therefore stays
   * false.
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

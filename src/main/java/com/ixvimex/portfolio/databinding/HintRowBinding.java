/*
 * Binds a row holding a single hint text view. Each binding hook is overridden to do nothing or
 * return false, so the class only exposes the view found by id.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/hint_row.xml. */
public class HintRowBinding extends ViewDataBinding {
  /**
   * Null tells mapBindings that no included layouts need inflating.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hint, 1);
  }

  @NonNull
  public final android.widget.TextView hint;

  public HintRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 holds the root at slot 0 and the hint at slot 1. Adding an id would require raising
    // this size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private HintRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.hint = (android.widget.TextView) bindings[1];
    // Stores this binding on the root view for later lookup from that view.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because there is nothing to bind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Rejects every variable id, so setting a variable has no effect.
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

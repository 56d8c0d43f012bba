/*
 * Binds a price row with a title, an editable price field and a quote text. It extends
 * ViewDataBinding directly and overrides each binding hook to do nothing or return false. After
 * construction it only gives typed access to the three views.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/current_price_row.xml. */
public class CurrentPriceRowBinding extends ViewDataBinding {
  /**
   * Null tells mapBindings there are no included layouts to inflate.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Three ids in slots 1 to 3 require the array size 4 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.price, 2);
    sViewsWithIds.put(R.id.quote, 3);
  }

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.EditText price;

  @NonNull
  public final android.widget.TextView quote;

  public CurrentPriceRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CurrentPriceRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observable field is registered for change tracking.
    super(bindingComponent, root, 0);
    this.title = (android.widget.TextView) bindings[1];
    this.price = (android.widget.EditText) bindings[2];
    this.quote = (android.widget.TextView) bindings[3];
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because executeBindings has nothing to apply.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so any variable set on this binding is rejected.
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

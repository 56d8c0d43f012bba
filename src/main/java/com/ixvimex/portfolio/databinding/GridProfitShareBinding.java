/*
 * Binds a shareable grid profit card. The root layout is in slot 0, and ten views are found by id
 * into slots 1 to 10: the card, a title, a total profit and a yearly profit text, and three label
 * and value text pairs. The binding tracks a single dirty flag. The constructor calls
 * invalidateAll to set it and request a rebind, and executeBindings clears it without touching any
 * view, so hasPendingBindings is true only until that first pass. The views get their content from
 * callers through the public fields.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/**
 * Binding for layout layout_share_grid_profit.
 */
public class GridProfitShareBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no includes; ten ids fill slots 1 to 10, so mapBindings gets size 11.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvProfit, 3);
    sViewsWithIds.put(R.id.tvYearProfit, 4);
    // Labels and values alternate: item 1 uses slots 5 and 6, item 2 slots 7 and 8, and item 3
    // slots 9 and 10.
    sViewsWithIds.put(R.id.tvItem1Label, 5);
    sViewsWithIds.put(R.id.tvItem1Value, 6);
    sViewsWithIds.put(R.id.tvItem2Label, 7);
    sViewsWithIds.put(R.id.tvItem2Value, 8);
    sViewsWithIds.put(R.id.tvItem3Label, 9);
    sViewsWithIds.put(R.id.tvItem3Value, 10);
  }

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.LinearLayout card;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvProfit;

  @NonNull
  public final android.widget.TextView tvYearProfit;

  @NonNull
  public final android.widget.TextView tvItem1Label;

  @NonNull
  public final android.widget.TextView tvItem1Value;

  @NonNull
  public final android.widget.TextView tvItem2Label;

  @NonNull
  public final android.widget.TextView tvItem2Value;

  @NonNull
  public final android.widget.TextView tvItem3Label;

  @NonNull
  public final android.widget.TextView tvItem3Value;

  /**
   * Starts as -1 with all bits set, so a binding counts as pending even before invalidateAll
   * narrows the flag to 0x1.
   */
  private long mDirtyFlags = -1;

  public GridProfitShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 11 must exceed the highest slot, 10, or tvItem3Value would be lost.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private GridProfitShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root view, so content refers to the same view as root.
    this.content = (android.widget.LinearLayout) bindings[0];
    this.card = (android.widget.LinearLayout) bindings[1];
    this.tvTitle = (android.widget.TextView) bindings[2];
    this.tvProfit = (android.widget.TextView) bindings[3];
    this.tvYearProfit = (android.widget.TextView) bindings[4];
    this.tvItem1Label = (android.widget.TextView) bindings[5];
    this.tvItem1Value = (android.widget.TextView) bindings[6];
    this.tvItem2Label = (android.widget.TextView) bindings[7];
    this.tvItem2Value = (android.widget.TextView) bindings[8];
    this.tvItem3Label = (android.widget.TextView) bindings[9];
    this.tvItem3Value = (android.widget.TextView) bindings[10];
    // Clears the root's layout tag so setRootTag can store this binding on it.
    this.content.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind. The resulting executeBindings only clears the
    // flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock is shared with hasPendingBindings and executeBindings, so the flag is read and
    // written consistently.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero means invalidateAll ran after the last executeBindings, or neither has run yet.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id and value without storing them.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resetting the flag to 0 is the whole rebind; it makes hasPendingBindings return false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Holds typed references to the views of the alert settings layout, resolved once at construction.
 * The public constructor has mapBindings walk the view tree into a ten-slot array, and the private
 * constructor casts each slot to its field. The layout binds no variables, so the rebind hooks do
 * nothing.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/act_alert_config.xml. */
public class ActAlertConfigBinding extends ViewDataBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // All seven included rows sit inside the view in slot 2 (alertConfigRows) and fill slots 3 to
    // 9 in order, so rowExchange is slot 3 and rowHint is slot 9. Reordering the includes in the
    // layout shifts every field below.
    sIncludes.setIncludes(2, new String[] {"item_row", "item_row", "current_price_row", "price_row", "price_row", "item_row", "hint_row"},
        new int[] {3, 4, 5, 6, 7, 8, 9},
        new int[] {R.layout.item_row, R.layout.item_row, R.layout.current_price_row, R.layout.price_row, R.layout.price_row, R.layout.item_row, R.layout.hint_row});
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here and in setIncludes must stay unique and below the count of 10 passed to
    // mapBindings. Slot 0 is the root.
    sViewsWithIds.put(R.id.bubbleSwitch, 1);
    sViewsWithIds.put(R.id.alertConfigRows, 2);
  }

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat bubbleSwitch;

  @NonNull
  public final ItemRowBinding rowExchange;

  @NonNull
  public final ItemRowBinding rowPair;

  @NonNull
  public final CurrentPriceRowBinding rowCurrentPrice;

  @NonNull
  public final PriceRowBinding rowAbove;

  @NonNull
  public final PriceRowBinding rowBelow;

  @NonNull
  public final ItemRowBinding rowFrequency;

  @NonNull
  public final HintRowBinding rowHint;

  public ActAlertConfigBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActAlertConfigBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The third argument is the number of observable local fields, which is zero because nothing
    // is observed.
    super(bindingComponent, root, 0);
    this.bubbleSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[1];
    this.rowExchange = (ItemRowBinding) bindings[3];
    this.rowPair = (ItemRowBinding) bindings[4];
    this.rowCurrentPrice = (CurrentPriceRowBinding) bindings[5];
    this.rowAbove = (PriceRowBinding) bindings[6];
    this.rowBelow = (PriceRowBinding) bindings[7];
    this.rowFrequency = (ItemRowBinding) bindings[8];
    this.rowHint = (HintRowBinding) bindings[9];
    setRootTag(root);
  }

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

/*
 * Resolves the six interactive views of the alert home layout into typed fields. mapBindings fills
 * a seven-slot array by view id, with slot 0 for the root, and the private constructor casts slots
 * 1 to 6. No variables or observable fields exist, so every rebind hook is a no-op.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/act_alert_home.xml. */
public class ActAlertHomeBinding extends ViewDataBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.portfolioSwitch, 1);
    sViewsWithIds.put(R.id.watchlistSwitch, 2);
    sViewsWithIds.put(R.id.messageSwitch, 3);
    sViewsWithIds.put(R.id.alertListEntry, 4);
    sViewsWithIds.put(R.id.notificationEntry, 5);
    sViewsWithIds.put(R.id.notificationTitle, 6);
  }

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat portfolioSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat watchlistSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat messageSwitch;

  @NonNull
  public final android.widget.TextView alertListEntry;

  @NonNull
  public final android.widget.FrameLayout notificationEntry;

  @NonNull
  public final android.widget.TextView notificationTitle;

  public ActAlertHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six ids in sViewsWithIds. A new id needs both a new entry and
    // a higher count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActAlertHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.portfolioSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[1];
    this.watchlistSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[2];
    this.messageSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[3];
    this.alertListEntry = (android.widget.TextView) bindings[4];
    // notificationEntry is a FrameLayout, not a TextView; a cast to the wrong type here fails with
    // ClassCastException at inflation.
    this.notificationEntry = (android.widget.FrameLayout) bindings[5];
    this.notificationTitle = (android.widget.TextView) bindings[6];
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because with no variables there is never anything waiting to be bound.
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

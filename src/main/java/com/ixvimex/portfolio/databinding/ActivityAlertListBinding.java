/*
 * Maps the alert list layout into typed fields: a list, a container for the empty state, and two
 * included layouts. mapBindings fills five slots, placing included bindings by sIncludes and plain
 * views by sViewsWithIds, and the private constructor casts each one.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

/** Binding of layout/activity_alert_list.xml. */
public class ActivityAlertListBinding extends ViewDataBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The toolbar is included directly under the root and lands in slot 3.
    sIncludes.setIncludes(0, new String[] {"layout_toolbar"},
        new int[] {3},
        new int[] {R.layout.layout_toolbar});
    // The empty-state layout is included inside emptyContainer (slot 2), so emptyLayout's views
    // live within that FrameLayout and slot 4 holds its binding.
    sIncludes.setIncludes(2, new String[] {"layout_alert_empty"},
        new int[] {4},
        new int[] {R.layout.layout_alert_empty});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 1);
    sViewsWithIds.put(R.id.emptyContainer, 2);
  }

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.FrameLayout emptyContainer;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final LayoutAlertEmptyBinding emptyLayout;

  public ActivityAlertListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots cover the root, the two views with ids and the two includes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityAlertListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable local fields, matching the empty onFieldChange below.
    super(bindingComponent, root, 0);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.emptyContainer = (android.widget.FrameLayout) bindings[2];
    this.toolbarLayout = (LayoutToolbarBinding) bindings[3];
    this.emptyLayout = (LayoutAlertEmptyBinding) bindings[4];
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because this binding has no variables to push to its views.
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

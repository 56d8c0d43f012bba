/*
 * Binds the invite-code block and exposes the code text view; the QR footer's binding holds an
 * instance of this class for its included copy. mapBindings finds the view once, and the
 * dirty-flag methods only schedule and finish a pass that writes nothing.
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
 * Binding for layout layout_share_invite_code.
 */
public class ShareInviteCodeBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvCode, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  public final android.widget.TextView tvCode;

  private long mDirtyFlags = -1;

  public ShareInviteCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the LinearLayout root at 0 and the code text at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ShareInviteCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.tvCode = (android.widget.TextView) bindings[1];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last, after the fields and the root tag are set, so the scheduled pass finds a fully
    // built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Non-zero means a pass is due: -1 before the constructor's invalidateAll, 1 after it, and 0
      // once executeBindings runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

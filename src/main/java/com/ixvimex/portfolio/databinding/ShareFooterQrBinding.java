/*
 * Binds the QR footer of a share image: a title, a description, the QR image view and a nested
 * invite-code binding. mapBindings walks the root once. It uses the include table to create the
 * child binding for the included layout and the id table to place the other views. The constructor
 * then casts the slots into fields and calls invalidateAll, whose scheduled pass only clears the
 * dirty flag.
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
 * Binding for layout layout_share_footer_qr.
 */
public class ShareFooterQrBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized 5 to match the bindings array. The include sits under the root view (index 0) and its
    // binding goes to slot 1, which is why the id table starts at 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"layout_share_invite_code"},
        new int[] {1},
        new int[] {R.layout.layout_share_invite_code});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvDesc, 3);
    sViewsWithIds.put(R.id.ivQrCode, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  public final ShareInviteCodeBinding inviteCode;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.ImageView ivQrCode;

  private long mDirtyFlags = -1;

  public ShareFooterQrBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ShareFooterQrBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Slot 1 holds the binding made for layout_share_invite_code rather than a view, so the type
    // named here must match what is created for that layout.
    this.inviteCode = (ShareInviteCodeBinding) bindings[1];
    this.tvTitle = (android.widget.TextView) bindings[2];
    this.tvDesc = (android.widget.TextView) bindings[3];
    this.ivQrCode = (android.widget.ImageView) bindings[4];
    this.mboundView0.setTag(null);
    setRootTag(root);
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

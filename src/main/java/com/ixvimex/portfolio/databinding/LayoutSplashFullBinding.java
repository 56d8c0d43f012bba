/*
 * Holds the single image view of the full-screen splash layout, located through the viewIds table
 * with a two-slot bindings array. It binds nothing: invalidateAll sets one dirty bit and requests
 * a rebind, executeBindings only clears that bit, and hasPendingBindings reports whether it is
 * still set.
 */
package com.ixvimex.portfolio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class LayoutSplashFullBinding extends ViewDataBinding {

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // Slot 1 is the only mapped id and matches the cast in the private constructor.
    viewIds.put(R.id.image, 1);
  }

  @NonNull
  public final ImageView image;

  public LayoutSplashFullBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds));
  }

  private LayoutSplashFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.image = (ImageView) bindings[1];
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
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
    // Accepts any variable by returning true, but stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Every bit is set before the constructor body runs; the constructor's invalidateAll replaces
   * this with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

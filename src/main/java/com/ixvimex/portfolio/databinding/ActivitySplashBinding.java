/*
 * Binds the splash layout and keeps a single dirty flag. Construction maps five slots, then
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings binds nothing and
 * just clears the flag, which is what hasPendingBindings reports.
 */
package com.ixvimex.portfolio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class ActivitySplashBinding extends ViewDataBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // Both splash layouts are included inside ad_container (slot 1), taking slots 3 and 4;
    // skip_text is slot 2.
    includes.setIncludes(1, new String[] {"layout_splash_full", "layout_splash_bottom"},
        new int[] {3, 4}, new int[] {R.layout.layout_splash_full, R.layout.layout_splash_bottom});
    viewIds.put(R.id.ad_container, 1);
    viewIds.put(R.id.skip_text, 2);
  }

  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final LayoutSplashBottomBinding bottomLayout;
  @NonNull
  public final LayoutSplashFullBinding fullLayout;
  @NonNull
  public final TextView skipText;

  public ActivitySplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
  }

  private ActivitySplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.adContainer = (FrameLayout) bindings[1];
    this.bottomLayout = (LayoutSplashBottomBinding) bindings[4];
    this.fullLayout = (LayoutSplashFullBinding) bindings[3];
    this.skipText = (TextView) bindings[2];
    root.setTag(null);
    setRootTag(root);
    // Field initializers ran after super, so mDirtyFlags is all ones here. invalidateAll narrows
    // it to 1 and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag ends the pending state; with no variables, there is nothing else to
      // bind.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag is written under the instance lock so that readers and writers on different
      // threads see a consistent value.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings pass clears the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and value; nothing is stored.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}

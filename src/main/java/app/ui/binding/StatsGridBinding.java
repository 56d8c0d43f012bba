/*
 * Binds a FrameLayout root with eight TextViews and passes those views to IndicatorBinding's
 * constructor. It has no variables and no included layouts. mDirtyFlags therefore only records
 * whether a pass is pending: invalidateAll sets bit 0x1, which replaces the all-ones starting
 * value, and executeBindings clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class StatsGridBinding extends IndicatorBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // The eight TextViews take slots 1 to 8 by id. Slot 0 is the root, which gives mapBindings its
    // count of 9.
    viewIds.put(R.id.tv_max, 1);
    viewIds.put(R.id.tv_min, 2);
    viewIds.put(R.id.tv_name, 3);
    viewIds.put(R.id.tv_param, 4);
    viewIds.put(R.id.tv1, 5);
    viewIds.put(R.id.tv2, 6);
    viewIds.put(R.id.tv3, 7);
    viewIds.put(R.id.tv4, 8);
  }
  @NonNull
  public final android.widget.FrameLayout root;

  public StatsGridBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
  }
  public StatsGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of numeric order: first 5 to 8 (tv1 to tv4), then 1 to 4 (tv_max,
    // tv_min, tv_name, tv_param). IndicatorBinding's parameters must follow the same order, or
    // each text lands in the wrong field.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      );
    // The root is kept in a separate field because IndicatorBinding's constructor receives only
    // the eight TextViews. Its tag is cleared before setRootTag stores this binding there.
    this.root = (android.widget.FrameLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Only the flag is cleared, because no view takes a bound value.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

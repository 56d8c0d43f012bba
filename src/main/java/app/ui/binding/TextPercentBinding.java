/*
 * Binds a ConstraintLayout root holding a text view and a percent view, passing all three to
 * ValueTextBinding. The layout has no variables or includes, so one dirty bit only records whether
 * a pass is pending.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class TextPercentBinding extends ValueTextBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // The two TextViews take slots 1 and 2. Slot 0 is the root, which gives mapBindings its count
    // of 3.
    viewIds.put(R.id.tv_text, 1);
    viewIds.put(R.id.tv_percent, 2);
  }

  public TextPercentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }
  public TextPercentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 becomes ValueTextBinding's container, slot 1 its text and slot 2 its percent.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    // The container is the layout root, so its mapping tag is cleared here instead of through a
    // separate root field.
    this.container.setTag(null);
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
        // Sets bit 0x1, replacing the all-ones starting value, so the requested pass is reported
        // by hasPendingBindings until executeBindings clears it.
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

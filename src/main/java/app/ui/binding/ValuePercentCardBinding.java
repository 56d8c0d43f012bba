/*
 * Binds a CardView root holding a value TextView and a percent TextView, supplying both to
 * ValuePairBinding. It has no variables and no includes, so mDirtyFlags only tracks whether a pass
 * is pending.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class ValuePercentCardBinding extends ValuePairBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // The value and percent views take slots 1 and 2. The CardView root is slot 0, so mapBindings
    // counts 3.
    viewIds.put(R.id.tv_value, 1);
    viewIds.put(R.id.tv_percent, 2);
  }
  @NonNull
  public final androidx.cardview.widget.CardView root;

  public ValuePercentCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }
  public ValuePercentCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing is observed. Slot 1 becomes value and slot 2 becomes
    // percent, matching ValuePairBinding's parameter order.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    // The CardView is kept as its own root field because the base constructor takes only the two
    // TextViews. Its tag is cleared before setRootTag.
    this.root = (androidx.cardview.widget.CardView) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Only the flag is cleared, because nothing is bound to the views.
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x1, replacing the all-ones starting value, so the pass requested by
        // requestRebind shows as pending.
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

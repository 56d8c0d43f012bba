/*
 * Binds a ConstraintLayout root holding a title TextView and an AutofitTextView value, supplying
 * both to MarkerItemBinding. With no variables or includes, the binding cycle only sets and clears
 * one dirty bit.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class TitleValueBinding extends MarkerItemBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // The title and value take slots 1 and 2 by id. Slot 0 is the root, so mapBindings counts 3.
    viewIds.put(R.id.tv_title, 1);
    viewIds.put(R.id.tv_value, 2);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  public TitleValueBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }
  public TitleValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes MarkerItemBinding's title and slot 2 its value, in the order that constructor
    // declares.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , (com.ixvimex.portfolio.ui.widget.AutofitTextView) bindings[2]
      );
    // The root is kept as its own field because MarkerItemBinding's constructor takes no
    // container. Its tag is cleared before setRootTag.
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // No expressions exist, so a pass only marks the binding clean.
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 replaces the all-ones starting value and makes hasPendingBindings return true
        // until executeBindings runs.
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

/*
 * Binds a layout with a ConstraintLayout root, two margin views and an IndicatorSeekBar. It has no
 * included layouts and no variables. The binding cycle therefore only sets and clears one dirty
 * bit: the constructor maps four slots, invalidateAll marks the binding pending and
 * executeBindings clears the mark.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class SeekBarMarginBinding extends SeekBarBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // The three views are found by id in slots 1 to 3. Slot 0 is the root, which gives mapBindings
    // its count of 4.
    viewIds.put(R.id.seek_start_margin, 1);
    viewIds.put(R.id.seek_end_margin, 2);
    viewIds.put(R.id.indicator_seek_bar, 3);
  }

  public SeekBarMarginBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
  }
  public SeekBarMarginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing is observed. Slot 0 becomes container, slot 2 becomes
    // endMargin and slot 1 becomes startMargin.
    super(bindingComponent, root, 0
      , (com.ixvimex.portfolio.widget.seekBar.IndicatorSeekBar) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.view.View) bindings[2]
      , (android.view.View) bindings[1]
      );
    // The container is the root, so its tag is cleared before setRootTag stores this binding on
    // it.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Clearing the flag is the whole pass, because no views take bound values.
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 replaces the all-ones starting value and keeps hasPendingBindings true until
        // executeBindings runs.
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

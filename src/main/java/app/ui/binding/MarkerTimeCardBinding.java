/*
 * Binds a card layout whose RelativeLayout root holds three LinearLayout columns, which contain
 * one, three and three included layout_marker_item layouts. The one-argument constructor maps the
 * view tree into 13 slots using includes and viewIds. The array constructor then gives those slots
 * to MarkerCardBinding and registers the seven included bindings as children. The layout has no
 * variables, so mDirtyFlags only tracks whether this binding needs a pass. Every lifecycle method
 * also forwards to all seven children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.R;

public class MarkerTimeCardBinding extends MarkerCardBinding  {

  /**
   * Slots: 0 is the root, 1 to 3 are the columns, 4 to 10 are the included items, 11 is the card
   * and 12 is the time label.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(13);

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

  static {
    // Slot 1 contains the include at slot 4, slot 2 contains slots 5 to 7 and slot 3 contains
    // slots 8 to 10, all inflated from R.layout.layout_marker_item.
    includes.setIncludes(1, new String[] {"layout_marker_item"}, new int[] {4},
        new int[] {R.layout.layout_marker_item});
    includes.setIncludes(2, new String[] {"layout_marker_item", "layout_marker_item", "layout_marker_item"},
        new int[] {5, 6, 7},
        new int[] {R.layout.layout_marker_item, R.layout.layout_marker_item, R.layout.layout_marker_item});
    includes.setIncludes(3, new String[] {"layout_marker_item", "layout_marker_item", "layout_marker_item"},
        new int[] {8, 9, 10},
        new int[] {R.layout.layout_marker_item, R.layout.layout_marker_item, R.layout.layout_marker_item});
    // These two plain views are found by id rather than by tag and take the last two slots.
    viewIds.put(R.id.card_view, 11);
    viewIds.put(R.id.tv_time, 12);
  }
  @NonNull
  public final RelativeLayout root;

  public MarkerTimeCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 13 entries, one per slot, which the array constructor below
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIds));
  }
  public MarkerTimeCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 7 gives onFieldChange ids 0 to 6. Following the slots, layoutLeft
    // is slot 2 and holds markerSix, markerFour and markerTwo. layoutMiddle is slot 3 and holds
    // markerThree, markerFive and markerOne. layoutRight is slot 1 and holds markerSeven.
    super(bindingComponent, root, 7
      , (androidx.cardview.widget.CardView) bindings[11]
      , (app.ui.binding.MarkerItemBinding) bindings[10]
      , (app.ui.binding.MarkerItemBinding) bindings[7]
      , (app.ui.binding.MarkerItemBinding) bindings[8]
      , (app.ui.binding.MarkerItemBinding) bindings[6]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[1]
      , (app.ui.binding.MarkerItemBinding) bindings[9]
      , (app.ui.binding.MarkerItemBinding) bindings[5]
      , (com.ixvimex.portfolio.ui.widget.AutofitTextView) bindings[12]
      , (app.ui.binding.MarkerItemBinding) bindings[4]
      );
    // Links each child to this binding, so a child's rebind requests are routed through this
    // parent.
    setContainedBinding(this.markerOne);
    setContainedBinding(this.markerTwo);
    setContainedBinding(this.markerThree);
    setContainedBinding(this.markerFour);
    // Clears the tags that mapBindings used to locate these views.
    this.layoutLeft.setTag(null);
    this.layoutMiddle.setTag(null);
    this.layoutRight.setTag(null);
    setContainedBinding(this.markerFive);
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
    setContainedBinding(this.markerSix);
    setContainedBinding(this.markerSeven);
    // setRootTag stores this binding on the root view. invalidateAll then replaces the all-ones
    // starting value of mDirtyFlags with 0x80 and schedules the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
    executeBindingsOn(markerSeven);
    executeBindingsOn(markerSix);
    executeBindingsOn(markerFour);
    executeBindingsOn(markerTwo);
    executeBindingsOn(markerThree);
    executeBindingsOn(markerFive);
    executeBindingsOn(markerOne);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is bit 7, one above the seven child bits 0x1 to 0x40, and marks this binding itself
        // dirty. Each child is invalidated before the single requestRebind.
        mDirtyFlags = 0x80L;
    }
    markerSeven.invalidateAll();
    markerSix.invalidateAll();
    markerFour.invalidateAll();
    markerTwo.invalidateAll();
    markerThree.invalidateAll();
    markerFive.invalidateAll();
    markerOne.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (markerSeven.hasPendingBindings()) {
        return true;
    }
    if (markerSix.hasPendingBindings()) {
        return true;
    }
    if (markerFour.hasPendingBindings()) {
        return true;
    }
    if (markerTwo.hasPendingBindings()) {
        return true;
    }
    if (markerThree.hasPendingBindings()) {
        return true;
    }
    if (markerFive.hasPendingBindings()) {
        return true;
    }
    if (markerOne.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  // Each included binding owns one dirty bit, 1 << localFieldId
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Example: id 3 with fieldId 0 sets 0x8 and returns true, while any other fieldId leaves the
    // flags unchanged and returns false. Ids outside 0 to 6 fall through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeLocalField0((app.ui.binding.MarkerItemBinding) object, fieldId);
      case 1 :
        return onChangeLocalField1((app.ui.binding.MarkerItemBinding) object, fieldId);
      case 2 :
        return onChangeLocalField2((app.ui.binding.MarkerItemBinding) object, fieldId);
      case 3 :
        return onChangeLocalField3((app.ui.binding.MarkerItemBinding) object, fieldId);
      case 4 :
        return onChangeLocalField4((app.ui.binding.MarkerItemBinding) object, fieldId);
      case 5 :
        return onChangeLocalField5((app.ui.binding.MarkerItemBinding) object, fieldId);
      case 6 :
        return onChangeLocalField6((app.ui.binding.MarkerItemBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 counts as a change here. onChangeLocalField1 to onChangeLocalField6 follow the
   * same pattern for bits 0x2 to 0x40.
   */
  public final boolean onChangeLocalField0(app.ui.binding.MarkerItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLocalField1(app.ui.binding.MarkerItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLocalField2(app.ui.binding.MarkerItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLocalField3(app.ui.binding.MarkerItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLocalField4(app.ui.binding.MarkerItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLocalField5(app.ui.binding.MarkerItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeLocalField6(app.ui.binding.MarkerItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Sets the owner on this binding first and then on all seven children.
    super.setLifecycleOwner(lifecycleOwner);
    markerSeven.setLifecycleOwner(lifecycleOwner);
    markerSix.setLifecycleOwner(lifecycleOwner);
    markerFour.setLifecycleOwner(lifecycleOwner);
    markerTwo.setLifecycleOwner(lifecycleOwner);
    markerThree.setLifecycleOwner(lifecycleOwner);
    markerFive.setLifecycleOwner(lifecycleOwner);
    markerOne.setLifecycleOwner(lifecycleOwner);
  }

  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the chart layout. It finds the views once through mapBindings, hands them to
 * AbstractChartBinding, and tracks pending work in a dirty bitmask: 0x1 for a marker change, 0x2
 * for a state-view change and 0x4 for a full invalidation. It has no variables or expressions of
 * its own. Rebinding therefore only clears the mask and forwards to the two included bindings,
 * which also receive every invalidation, pending check and lifecycle owner.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixvimex.portfolio.R;

public class ChartBinding extends AbstractChartBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout has six slots. Slot 0 (root) includes the marker layout into slot 3, slot 1
        // (container) includes the state-view layout into slot 2, and the chart and progress bar
        // take slots 4 and 5 by id; mapBindings uses the same count of 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"layout_kline_marker"}, new int[] {3}, new int[] {R.layout.layout_kline_marker});
        sIncludes.setIncludes(1, new String[] {"layout_state_view"}, new int[] {2}, new int[] {R.layout.layout_state_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chart, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll then overwrites it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public ChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ChartBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 2 lets data binding observe the two included bindings as fields 0
        // and 1, which matches the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (com.github.mikephil.charting.charts.CombinedChart) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (MarkerCardBinding) bindings[3]
                , (LoadingBinding) bindings[2]
                , (android.widget.ProgressBar) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // mapBindings located views through their layout tags; clearing the tags here leaves these
        // views untagged after mapping.
        this.containerLayout.setTag(null);
        // Links each included binding to this one, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.layoutKlineMarker);
        setContainedBinding(this.layoutStateView);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier change bits are replaced by the single
            // full-invalidation bit.
            mDirtyFlags = 0x4L;
        }
        layoutKlineMarker.invalidateAll();
        layoutStateView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutKlineMarker.hasPendingBindings()) {
            return true;
        }
        if (layoutStateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding has no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutKlineMarker.setLifecycleOwner(lifecycleOwner);
        layoutStateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids other than 0 and 1 fall through and report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutKlineMarker((MarkerCardBinding) object, fieldId);
            case 1 :
                return onChangeLayoutStateView((LoadingBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole included binding changed
    public final boolean onChangeLayoutKlineMarker(MarkerCardBinding LayoutKlineMarker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLayoutStateView(LoadingBinding LayoutStateView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The mask is cleared before the children run, so a change raised while they execute
            // sets new bits instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutKlineMarker);
        executeBindingsOn(layoutStateView);
    }
}

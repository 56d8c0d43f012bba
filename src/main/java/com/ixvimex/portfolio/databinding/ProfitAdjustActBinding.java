/*
 * Binds the profit adjustment screen. An included layout_toolbar fills slot 1, and eight views
 * found by id fill slots 2 to 9 of a ten-slot array. These are the profit text, two mode tabs each
 * made of a container, a label and an indicator, and the RecyclerView. The private constructor
 * casts the slots, registers the toolbar binding as contained, clears the root's inflation tag and
 * attaches this binding to the root.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvimex.portfolio.R;

/** Binding of layout profit_adjust_act. */
public class ProfitAdjustActBinding extends LayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds.put(R.id.profitText, 2);
        // Each mode takes three consecutive slots, in the order container, text, indicator: 3 to 5
        // for adjust mode and 6 to 8 for cost mode.
        sViewsWithIds.put(R.id.adjustModeLayout, 3);
        sViewsWithIds.put(R.id.adjustModeText, 4);
        sViewsWithIds.put(R.id.adjustModeIndicator, 5);
        sViewsWithIds.put(R.id.costModeLayout, 6);
        sViewsWithIds.put(R.id.costModeText, 7);
        sViewsWithIds.put(R.id.costModeIndicator, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }

    @NonNull
    public final LayoutToolbarBinding toolbarLayout;
    @NonNull
    public final TextView profitText;
    @NonNull
    public final View adjustModeLayout;
    @NonNull
    public final TextView adjustModeText;
    @NonNull
    public final View adjustModeIndicator;
    @NonNull
    public final View costModeLayout;
    @NonNull
    public final TextView costModeText;
    @NonNull
    public final View costModeIndicator;
    @NonNull
    public final RecyclerView recyclerView;

    public ProfitAdjustActBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: index 0, the include at 1 and the ids at 2 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ProfitAdjustActBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.toolbarLayout = (LayoutToolbarBinding) bindings[1];
        this.profitText = (TextView) bindings[2];
        this.adjustModeLayout = (View) bindings[3];
        this.adjustModeText = (TextView) bindings[4];
        this.adjustModeIndicator = (View) bindings[5];
        this.costModeLayout = (View) bindings[6];
        this.costModeText = (TextView) bindings[7];
        this.costModeIndicator = (View) bindings[8];
        this.recyclerView = (RecyclerView) bindings[9];
        // Runs after the casts so that toolbarLayout is already set, then ties the child binding
        // to this one.
        setContainedBinding(this.toolbarLayout);
        root.setTag(null);
        setRootTag(root);
    }
}

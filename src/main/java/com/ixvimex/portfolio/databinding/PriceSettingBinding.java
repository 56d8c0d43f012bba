/*
 * Binds the price settings screen. The view at index 0 includes a layout_toolbar whose binding
 * lands in slot 1, and the RecyclerView is found by id in slot 2. After casting both, the
 * constructor marks the toolbar binding as contained in this one before it releases the root's
 * inflation tag.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvimex.portfolio.R;

/** Binding of layout price_setting_act. */
public class PriceSettingBinding extends LayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar include's binding is stored at slot 1, matching the cast of toolbarLayout.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final LayoutToolbarBinding toolbarLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public PriceSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PriceSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.toolbarLayout = (LayoutToolbarBinding) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // Registers the included toolbar binding as a child of this binding, so ViewDataBinding
        // handles it as part of this binding for rebinds and lifecycle.
        setContainedBinding(this.toolbarLayout);
        root.setTag(null);
        setRootTag(root);
    }
}

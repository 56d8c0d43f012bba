/*
 * Binds a panel of two linear layouts, the main and sub options, found by id into slots 1 and 2
 * and cached. As a LayoutBinding subclass it has nothing to rebind.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_indicator_panel. */
public class LayoutIndicatorPanelBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The field names are camel case while the ids use underscores; only the slot number links
        // each id to its field.
        sViewsWithIds.put(R.id.main_options, 1);
        sViewsWithIds.put(R.id.sub_options, 2);
    }

    @NonNull
    public final android.widget.LinearLayout mainOptions;
    @NonNull
    public final android.widget.LinearLayout subOptions;

    public LayoutIndicatorPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 must exceed the highest slot, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutIndicatorPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mainOptions = (android.widget.LinearLayout) bindings[1];
        this.subOptions = (android.widget.LinearLayout) bindings[2];
        root.setTag(null);
        setRootTag(root);
    }
}

/*
 * Binds the multi-portfolio screen. The view at index 0 contains one layout_toolbar include whose
 * binding lands in slot 2, and the RecyclerView is found by id in slot 1. The private constructor
 * casts both slots, so the three-slot size passed to mapBindings has to cover index 2.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout multi_portfolio_act. */
public class MultiPortfolioBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits in the view at index 0, and its binding is stored at slot 2, which is
        // the slot toolbarLayout reads.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {2}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final LayoutToolbarBinding toolbarLayout;

    public MultiPortfolioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MultiPortfolioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // The included LayoutToolbarBinding is created during mapBindings; this constructor only
        // casts it.
        this.toolbarLayout = (LayoutToolbarBinding) bindings[2];
        root.setTag(null);
        setRootTag(root);
    }
}

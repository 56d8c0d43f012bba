/*
 * Resolves the add-portfolio screen's two action TextViews, createButton and addExistingButton,
 * and its included toolbar into fields, using a four-slot array that mapBindings builds from the
 * root.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout add_multi_portfolio_act. */
public class AddMultiPortfolioBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // layout_toolbar is included at the root and bound in slot 3; the two buttons take slots 1
        // and 2 by id.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {3}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds.put(R.id.createButton, 1);
        sViewsWithIds.put(R.id.addExistingButton, 2);
    }

    @NonNull
    public final android.widget.TextView createButton;
    @NonNull
    public final android.widget.TextView addExistingButton;
    @NonNull
    public final LayoutToolbarBinding toolbarLayout;

    public AddMultiPortfolioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AddMultiPortfolioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Each cast must match the view type in the layout. Both buttons are TextViews, so
        // changing one to another widget class means changing its field and cast too.
        this.createButton = (android.widget.TextView) bindings[1];
        this.addExistingButton = (android.widget.TextView) bindings[2];
        this.toolbarLayout = (LayoutToolbarBinding) bindings[3];
        root.setTag(null);
        setRootTag(root);
    }
}

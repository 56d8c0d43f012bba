/*
 * Keeps a reference to the add button of the bottom list item, found by id in slot 1 of a two-slot
 * bindings array.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout multi_portolio_item_bottom. */
public class MultiPortfolioBottomBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.addButton, 1);
    }

    /**
     * Typed as plain View, so any widget in the layout with this id satisfies the cast.
     */
    @NonNull
    public final android.view.View addButton;

    public MultiPortfolioBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private MultiPortfolioBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.addButton = (android.view.View) bindings[1];
        // The root tag is cleared only after mapBindings has used it, and is then replaced by the
        // binding reference.
        root.setTag(null);
        setRootTag(root);
    }
}

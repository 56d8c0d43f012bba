/*
 * Gives typed access to the add-existing-asset screen: a RecyclerView, a confirm TextView and an
 * included toolbar. mapBindings fills four slots from the root and the private constructor casts
 * them into the fields.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout add_exist_asset_act. */
public class AddExistAssetActBinding extends LayoutBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar include sits under the root at slot 3, after the two views with ids at slots
        // 1 and 2.
        sIncludes.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {3}, new int[] {R.layout.layout_toolbar});
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.confirmButton, 2);
    }

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView confirmButton;
    @NonNull
    public final LayoutToolbarBinding toolbarLayout;

    public AddExistAssetActBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AddExistAssetActBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.confirmButton = (android.widget.TextView) bindings[2];
        this.toolbarLayout = (LayoutToolbarBinding) bindings[3];
        root.setTag(null);
        // After the root's tag is cleared, setRootTag stores this binding on the root so it can be
        // found from that view.
        setRootTag(root);
    }
}

/*
 * Binds one header tab made of a title text and a sort indicator, each found by id and cached.
 * AssetHeaderBinding holds six of these, one per include.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_asset_header_item. */
public class AssetHeaderItemBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 require an array of size 3, which the constructor passes.
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.sortView, 2);
    }

    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final com.ixvimex.portfolio.widget.SortView sortView;

    public AssetHeaderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AssetHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.titleView = (android.widget.TextView) bindings[1];
        // Construction fails with ClassCastException if the view with this id is not a SortView.
        this.sortView = (com.ixvimex.portfolio.widget.SortView) bindings[2];
        root.setTag(null);
        setRootTag(root);
    }
}

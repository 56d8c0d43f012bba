/*
 * Binds a full-screen asset screen. mapBindings walks the root, puts the recycler view found by id
 * into slot 1, and inflates a separate binding for the included header into slot 2. The private
 * constructor then casts both slots into final fields, so header views are reached through header
 * rather than through this class.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout activity_asset_fullscreen. */
public class AssetFullscreenBinding extends LayoutBinding {
    /**
     * Three slots: root at 0, recycler view at 1, header include at 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header include is a direct child of the root, which is parent index 0. Its slot 2
        // must match the cast in the constructor.
        sIncludes.setIncludes(0, new String[] {"layout_asset_header"}, new int[] {2}, new int[] {R.layout.layout_asset_header});
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    @NonNull
    public final com.ixvimex.portfolio.ui.widget.AppBarScrollRecyclerView recyclerView;
    @NonNull
    public final AssetHeaderBinding header;

    public AssetFullscreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // If a mapped view is missing from the layout, its slot stays null despite the @NonNull
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AssetFullscreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.recyclerView = (com.ixvimex.portfolio.ui.widget.AppBarScrollRecyclerView) bindings[1];
        this.header = (AssetHeaderBinding) bindings[2];
        root.setTag(null);
        setRootTag(root);
    }
}

/*
 * Binds an asset list header made of a back button and six sortable column tabs. Each tab is an
 * include of the same item layout, so mapBindings creates a separate AssetHeaderItemBinding per
 * include and stores them in slots 2 through 7. The back button is found by id into slot 1. The
 * private constructor casts every slot into a named field, and nothing is rebound afterwards.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_asset_header. */
public class AssetHeaderBinding extends LayoutBinding {
    /**
     * Eight slots: root at 0, back button at 1, and the six tabs at 2 through 7.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All six includes are children of the root, parent index 0. Because they share one
        // layout, only their slot numbers decide which tab field each one lands in, so reordering
        // the slots swaps tabs.
        sIncludes.setIncludes(0, new String[] {"layout_asset_header_item", "layout_asset_header_item", "layout_asset_header_item", "layout_asset_header_item", "layout_asset_header_item", "layout_asset_header_item"}, new int[] {2, 3, 4, 5, 6, 7}, new int[] {R.layout.layout_asset_header_item, R.layout.layout_asset_header_item, R.layout.layout_asset_header_item, R.layout.layout_asset_header_item, R.layout.layout_asset_header_item, R.layout.layout_asset_header_item});
        sViewsWithIds.put(R.id.backButton, 1);
    }

    @NonNull
    public final android.view.View backButton;
    @NonNull
    public final AssetHeaderItemBinding coinTab;
    @NonNull
    public final AssetHeaderItemBinding holdingTab;
    @NonNull
    public final AssetHeaderItemBinding priceTab;
    @NonNull
    public final AssetHeaderItemBinding percentageTab;
    @NonNull
    public final AssetHeaderItemBinding profitTab;
    @NonNull
    public final AssetHeaderItemBinding lifetimeTab;

    public AssetHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AssetHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // The back button is typed as a plain View, so its cast accepts any widget.
        this.backButton = (android.view.View) bindings[1];
        this.coinTab = (AssetHeaderItemBinding) bindings[2];
        this.holdingTab = (AssetHeaderItemBinding) bindings[3];
        this.priceTab = (AssetHeaderItemBinding) bindings[4];
        this.percentageTab = (AssetHeaderItemBinding) bindings[5];
        this.profitTab = (AssetHeaderItemBinding) bindings[6];
        this.lifetimeTab = (AssetHeaderItemBinding) bindings[7];
        root.setTag(null);
        setRootTag(root);
    }
}

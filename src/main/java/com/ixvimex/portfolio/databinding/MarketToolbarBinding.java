/*
 * Resolves the market toolbar's views in one pass. mapBindings fills a four-slot array from the id
 * table, and the private constructor casts slots 1 to 3 into the toolbar, its title text and the
 * title indicator. The binding keeps no state beyond these references.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

/** Binding of layout layout_market_toolbar. */
public class MarketToolbarBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.titleIndicator, 3);
    }

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View titleIndicator;

    public MarketToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private MarketToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleIndicator = (View) bindings[3];
        // Frees the root tag after mapping; setRootTag then links the root to this binding.
        root.setTag(null);
        setRootTag(root);
    }
}

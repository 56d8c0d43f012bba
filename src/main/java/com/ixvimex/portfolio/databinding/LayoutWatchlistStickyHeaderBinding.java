/*
 * Looks up the sticky header's title TextView through a one-entry id table and a two-slot bindings
 * array, then keeps it as a final field that callers use directly.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.ixvimex.portfolio.R;

/** Binding of layout layout_watchlist_sticky_header. */
public class LayoutWatchlistStickyHeaderBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 must match the index cast in the private constructor.
        sViewsWithIds.put(R.id.title, 1);
    }

    @NonNull
    public final TextView title;

    public LayoutWatchlistStickyHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutWatchlistStickyHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.title = (TextView) bindings[1];
        // Clears the root's inflation tag after mapBindings has used it; the next line attaches
        // this binding to the root.
        root.setTag(null);
        setRootTag(root);
    }
}

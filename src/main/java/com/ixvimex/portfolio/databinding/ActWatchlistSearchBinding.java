/*
 * Exposes the watchlist search screen's fragmentContainer, the only view with an id, as a typed
 * field filled from slot 1 of the array that mapBindings builds.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.ixvimex.portfolio.R;

/** Binding of layout act_watchlist_search. */
public class ActWatchlistSearchBinding extends LayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragmentContainer, 1);
    }

    @NonNull
    public final FrameLayout fragmentContainer;

    public ActWatchlistSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root in slot 0 and fragmentContainer in slot 1. Null means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActWatchlistSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.fragmentContainer = (FrameLayout) bindings[1];
        // Drops the root's tag once mapping is done, then stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }
}
